/*
 * Lets a recruiter submit identity verification. It fetches any earlier submission from
 * hr/getAuthInfo and either shows it again through doSecondOper or goes straight to loading
 * credential types from hr/getCardTypeList. Photos picked from the gallery or camera arrive in
 * onActivityResult and are uploaded by sendImage as multipart POSTs on a background thread; each
 * returned url and thumb_url is kept in imgList and imgthumbList. mHandler brings work back to the
 * UI thread: message 1 sets the type label, 2 adds a thumbnail, and 3 closes the screen after
 * hr/confirmIdentify succeeds.
 */
package com.lp.recruiment.business.activity.center;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.HttpApi.HttpRequestListener;
import com.lp.recruiment.tools.ImageLoader;
import com.lp.recruiment.tools.MainUtils;
import com.lp.recruiment.tools.Urls;
import com.lp.recruiment.vo.CredTypeVo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 认证页面
 */
public class CardApproveAct extends MyActivity implements OnClickListener {
	private static final String TAG = "CardApproveAct";
	private TextView title, include_tv_right, desc, editor_tv_describe,
			auditInfo;
	private RelativeLayout backBtn;
	private ImageView backIv;
	private LinearLayout rank_ll_approve, imgThumbContainer;
	/**
	 * Starts at 360 and is replaced with the real pixel width in initView; the thumbnail size in
	 * doSecondOper and addImage is computed from it.
	 */
	public static int screenWidth = 360;
	public static int screenHeight = 600;
	private SharedPreferences shared;
	private ImageView addPic;
	private Context context = this;
	private EditText cardNum;
	/**
	 * Filled from the hr/getAuthInfo response when an earlier submission exists. cardtype is
	 * matched against each type's sval in mHandler case 1. credTypeId is the id sent as cardtype
	 * in doComplete.
	 */
	private String cardtype, cardnum, remark, authimg,credTypeId;// 提供第二次操作用
	private boolean isShow = true;
	private List<CredTypeVo> credList = new ArrayList<CredTypeVo>();
	private File cameraFile = null;
	/**
	 * Server paths from each upload's "url" field. doComplete joins them with commas into authimg;
	 * the delete button clears the list.
	 */
	private List<String> imgList = new ArrayList<String>();// 此集合存放上传到服务器的url
	/**
	 * Holds the "thumb_url" values from uploads. addImage shows the last entry and uses the list
	 * size to choose where the thumbnail goes.
	 */
	private List<String> imgthumbList = new ArrayList<String>();// 此集合存放上传到服务器的url
	/**
	 * Set to 0 only in doSecondOper when the status is 1 or 3. onClick then ignores taps on the
	 * type row, so the type can't be changed.
	 */
	private int clickState = 1;// 点击事件状态0表示不可编辑1表示可编辑

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_approve);
		initView();
		initData();
	}

	/**
	 * Reads the display size before building thumbnails, then wires the title bar, the type row,
	 * the add-picture button and the "完成" submit text to this activity's onClick.
	 */
	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		addPic = (ImageView) findViewById(R.id.addPic);
		addPic.setOnClickListener(this);
		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText("身份认证");
		backBtn.setOnClickListener(this);
		auditInfo = (TextView) findViewById(R.id.auditInfo);
		editor_tv_describe = (TextView) findViewById(R.id.editor_tv_describe);
		rank_ll_approve = (LinearLayout) findViewById(R.id.rank_ll_approve);
		rank_ll_approve.setOnClickListener(this);
		imgThumbContainer = (LinearLayout) findViewById(R.id.imgThumbContainer);
		cardNum = (EditText) findViewById(R.id.cardNum);
		include_tv_right = (TextView) findViewById(R.id.include_tv_right);
		include_tv_right.setText("完成");
		include_tv_right.setOnClickListener(this);
		desc = (TextView) findViewById(R.id.desc);
		desc.setText(Html.fromHtml("只有身份认证通过才能进行招聘操作。"
				+"个人或工作室使用身份证认证,单位证件使用原件扫描件，身份证选择正面扫描件。"));
	}

	/**
	 * 页面数据的初始化
	 * */
	private void initData() {
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		loadBusinessCardInfo();
	}

	/**
	 * 第二次操作,根据认证状态值（1：审核中、2：显示备注、3：已通过）做相应的处理
	 * */
	private void doSecondOper(String austatus) {
		if (austatus.equals("1")) {
			auditInfo.setText("我们正在加紧审核，请耐心等待一下哈");
			include_tv_right.setVisibility(View.GONE);
		} else if (austatus.equals("2")) {
			auditInfo.setText(remark);
		} else if (austatus.equals("3")) {
			auditInfo.setText("恭喜，您已经审核通过了");
			include_tv_right.setVisibility(View.GONE);
		}
		// A submission already has an image, so the add button is hidden; deleting the thumbnail
		// shows it again.
		addPic.setVisibility(View.GONE);
		cardNum.setText(cardnum);
		// Only the first comma-separated path is shown and put into imgList, so resubmitting
		// without changes sends that single path.
		String[] imgs = authimg.split(",");
		final View thumb = LayoutInflater.from(CardApproveAct.this).inflate(R.layout.thumb_image, null);
		// Four thumbnails share the width left after 50dp. For example, if screenWidth is 1080 and
		// Dp2Px returns 150 for 50, each side is (1080 - 150) / 4 = 232 px.
		int itemSize = (screenWidth - MainUtils.Dp2Px(CardApproveAct.this, 50)) / 4;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize,itemSize);
		lp.rightMargin = MainUtils.Dp2Px(CardApproveAct.this, 10);
		thumb.setLayoutParams(lp);
		ImageView thumbImg = (ImageView) thumb.findViewById(R.id.thumbImg);
		ImageLoader.getInstances(CardApproveAct.this).DisplayImage(Urls.baseUrl + imgs[0], thumbImg);
		imgList.add(imgs[0]);
		ImageView img_del = (ImageView) thumb.findViewById(R.id.img_del);
		img_del.setOnClickListener(new OnClickListener() {//点击删除
			@Override
			public void onClick(View v) {
				imgThumbContainer.removeView(thumb);
				imgthumbList.clear();
				imgList.clear();
				addPic.setVisibility(View.VISIBLE);
			}
		});
		// imgthumbList is empty on this path, so the index is -1, and ViewGroup.addView appends
		// the thumbnail at the end of the container.
		imgThumbContainer.addView(thumb, imgthumbList.size() - 1);
		if(austatus.equals("1") || austatus.equals("3")){
			img_del.setVisibility(View.GONE);
			cardNum.setFocusable(false);
			cardNum.setFocusableInTouchMode(false);
			clickState = 0;
		}
		// Types load after the saved values are set, so case 1 of mHandler can match cardtype and
		// select the saved type.
		loadCredType();
	}

	/**
	 * 加载已提交的认证信息
	 * */
	private void loadBusinessCardInfo() {
		// The token is added as a name in param and as the matching value at the same position in
		// value. The same pattern is used by every request here.
		initArray();
		param.add("token");
		value.add(shared.getString("token", ""));
		if (isShow) {
			progressDialog = dia.getLoginDialog(CardApproveAct.this,
					getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest("hr/getAuthInfo",
				new HttpRequestListener<String>() {
					@Override
					public void requestListener(String result) {
						// The dialog is dismissed before the result is parsed, so it also closes
						// when parsing fails and the error toast is shown.
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						Log.i("GAO", result);
						try {
							JSONObject rootJson = new JSONObject(result);
							int status = rootJson.optInt("status");
							// Any status other than 1 means there is no earlier submission to
							// show, so a fresh form is prepared by loading only the type list.
							if (status == 1) {
								JSONObject data = rootJson.getJSONObject("data");
								String austatus = data.getString("austatus");
								cardtype = data.getString("cardtype");
								cardnum = data.getString("cardnum");
								remark = data.getString("remark");
								authimg = data.getString("authimg");
								doSecondOper(austatus);
							} else {
								loadCredType();// 获取认证类型列表
							}
						} catch (Exception e) {
							AppTools.getToast(CardApproveAct.this,
									getString(R.string.http_err));
						}
					}

				}, param, value, true, false);
	}

	/**
	 * Runs on the UI thread through message 2 after each successful upload. It shows the newest
	 * thumb_url from imgthumbList.
	 */
	private void addImage() {
		final View thumb = LayoutInflater.from(CardApproveAct.this).inflate(R.layout.thumb_image, null);
		int itemSize = (screenWidth - MainUtils.Dp2Px(CardApproveAct.this, 50)) / 4;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize,itemSize);
		lp.rightMargin = MainUtils.Dp2Px(CardApproveAct.this, 10);
		thumb.setLayoutParams(lp);
		ImageView thumbImg = (ImageView) thumb.findViewById(R.id.thumbImg);
		// This relies on sendImage having appended to imgthumbList before it sent message 2; with
		// an empty list, get(-1) would throw.
		String url = Urls.baseUrl + imgthumbList.get(imgthumbList.size()-1);
		ImageLoader.getInstances(CardApproveAct.this).DisplayImage(url,thumbImg);
		ImageView img_del = (ImageView) thumb.findViewById(R.id.img_del);
		img_del.setOnClickListener(new OnClickListener() {//点击删除
			@Override
			public void onClick(View v) {
				// Deleting removes every image from both lists, not just this one, and shows the
				// add button again.
				imgThumbContainer.removeView(thumb);
				imgthumbList.clear();
				imgList.clear();
				addPic.setVisibility(View.VISIBLE);
			}
		});
		// After the first upload the size is 1, so the index is 0 and the thumbnail goes in front
		// of the existing children.
		imgThumbContainer.addView(thumb, imgthumbList.size() - 1);
	}

	/**
	 * 加载认证类型
	 * */
	private void loadCredType() {
		initArray();
		param.add("token");
		value.add(shared.getString("token", ""));
		if (isShow) {
			progressDialog = dia.getLoginDialog(CardApproveAct.this,
					getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest("hr/getCardTypeList",
				new HttpRequestListener<String>() {
					@Override
					public void requestListener(String result) {
						if (progressDialog.isShowing())
							progressDialog.dismiss();
						Log.i("GAO", result);
						try {
							JSONObject rootJson = new JSONObject(result);
							int status = rootJson.optInt("status");
							if (status == 1) {
								JSONArray arr = rootJson.getJSONArray("data");
								// The list is cleared first, so repeated loads from the two call
								// paths don't duplicate entries.
								credList.clear();
								Gson gson = new Gson();
								for (int i = 0; i < arr.length(); i++) {
									CredTypeVo vo = gson.fromJson(arr.get(i)
											.toString(), CredTypeVo.class);
									credList.add(vo);
								}
								refreshCredTypeLabel();
							}
						} catch (Exception e) {
							AppTools.getToast(CardApproveAct.this,
									getString(R.string.http_err));
						}
					}
				}, param, value, true, false);
	}

	/**
	 * 切换第一个标签显示
	 * */
	private void refreshCredTypeLabel() {
		// The check guards case 1 of mHandler, which reads credList.get(0) and would throw on an
		// empty list.
		if(credList.size()>0)
		mHandler.sendEmptyMessage(1);
	}

	/**
	 * Message 1 picks the type label, 2 adds an uploaded thumbnail, 3 confirms submission and
	 * finishes. Uploads send messages from a worker thread, so the view changes happen on the
	 * thread that owns this Handler.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The first type is the default; a saved cardtype that matches a type's sval
				// replaces it. If nothing matches, the first type stays selected.
				editor_tv_describe.setText(credList.get(0).getTitle());
				credTypeId = credList.get(0).getId();
				if(cardtype != null){
					for(CredTypeVo vo:credList){
						if(vo.getSval().equals(cardtype)){
							editor_tv_describe.setText(vo.getTitle());
							credTypeId = vo.getId();
							break;
						}
					}
				}
				break;
			case 2:// 更新图片
				addImage();
				break;
			case 3:
				Toast.makeText(CardApproveAct.this, "提交成功，请等待审核!",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		}
	};

	/**
	 * 打开照相、本地图片dialog
	 * */
	private void showPicChooseDialog() {
		final Dialog picChooseDialog = new Dialog(CardApproveAct.this,
				R.style.pic_choose_dialog_progress);
		View view = LayoutInflater.from(context).inflate(
				R.layout.pic_choose_dialog, null);
		Button mImg = (Button) view.findViewById(R.id.choose_img);
		mImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectPicByLocal();
				picChooseDialog.dismiss();
			}
		});
		Button mPhone = (Button) view.findViewById(R.id.choose_phone);
		mPhone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectPicByCamera();
				picChooseDialog.dismiss();
			}
		});
		Button mCancel = (Button) view.findViewById(R.id.choose_cancel);
		mCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				picChooseDialog.dismiss();
			}
		});
		Window window = picChooseDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		picChooseDialog.setCanceledOnTouchOutside(true);
		picChooseDialog.show();
	}

	private void selectPicByLocal() {
		Intent intent;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}

	private void selectPicByCamera() {
		// If external storage isn't mounted, nothing happens and no camera is started.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment
					.getExternalStorageDirectory();// 获取SD卡根目录
			// The photo goes to the storage root under a timestamped name, so successive shots
			// don't overwrite each other. onActivityResult reads the same cameraFile after the
			// camera returns.
			cameraFile = new File(sdDir.getAbsolutePath() + "/"
					+ getFileName() + "1210.jpg");
			cameraFile.getParentFile().mkdirs();
			Intent intent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(cameraFile));
			startActivityForResult(intent, REQUEST_CODE_CAMERA);
		}
	}

	private String getFileName() {
		// Gives a 14-digit stamp from year down to second. Two captures within the same second get
		// the same name.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		return format.format(new Date());
	}

	/**
	 * 展示证件类型
	 * */
	private void showCredTypeDialog() {
		final Dialog picChooseDialog = new Dialog(CardApproveAct.this,
				R.style.pic_choose_dialog_progress);
		View view = LayoutInflater.from(context).inflate(
				R.layout.act_cred_type, null);
		LinearLayout credLayout = (LinearLayout) view
				.findViewById(R.id.credLayout);
		// One centered row is built per credential type. Tapping a row copies its title to the
		// label and its id to credTypeId, which doComplete sends.
		for (int i = 0; i < credList.size(); i++) {
			final TextView item = new TextView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					MainUtils.Dp2Px(CardApproveAct.this, 40));
			item.setLayoutParams(lp);
			item.setTextColor(getResources().getColor(R.color.tv_font_blacks));
			item.setTextSize(17);
			item.setText(credList.get(i).getTitle());
			item.setGravity(Gravity.CENTER);
			item.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.pic_choose_dialog_btn_sure_style));
			final String id = credList.get(i).getId();
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					editor_tv_describe.setText(item.getText().toString());
					credTypeId = id;
					picChooseDialog.dismiss();
				}
			});
			credLayout.addView(item);
		}
		Button mCancel = (Button) view.findViewById(R.id.choose_cancel);
		mCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				picChooseDialog.dismiss();
			}
		});
		Window window = picChooseDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		picChooseDialog.setCanceledOnTouchOutside(true);
		picChooseDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rank_ll_approve:
			// The type row is ignored once clickState is 0. The add button isn't checked here,
			// because doSecondOper hides it in that state.
			if (clickState != 0) {
				showCredTypeDialog();
			}
			break;
		case R.id.addPic:
			showPicChooseDialog();
			break;
		case R.id.include_rl_left:
			finish();
			break;
		case R.id.include_tv_right:// 点击完成
			doComplete();
			break;
		}
	}

	private void doComplete() {
		String carNumVal = cardNum.getText().toString();//证件号码
		// The number is trimmed only for this emptiness check; the untrimmed text is what gets
		// sent.
		if (carNumVal == null || carNumVal.trim().equals("")) {
			Toast.makeText(this, "请输入证件号", Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("cardtype");
			value.add(credTypeId);
			param.add("cardnum");
			value.add(carNumVal);
			param.add("authimg");
			String url = "";
			// Joins the paths with commas, for example ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg".
			// With no images, authimg is sent as "".
			for(String t:imgList){
				url = url.equals("") ? t : url + "," + t;
			}
			value.add(url);
			if (isShow) {
				progressDialog = dia.getLoginDialog(CardApproveAct.this,
						getString(R.string.dialog_data));
				progressDialog.show();
			}
			HttpApi.generalRequest("hr/confirmIdentify",
					new HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							Log.i("GAO", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								// Only status 1 triggers message 3, which shows a toast and
								// finishes. Any other status leaves the form open with no message.
								if (status == 1) {
									mHandler.sendEmptyMessage(3);
								}
							} catch (Exception e) {
								AppTools.getToast(CardApproveAct.this,
										getString(R.string.http_err));
							}
						}
					}, param, value, true, false);
		}
	}
	
	/**
	 * 上传指定路径的图片
	 * */
	private void sendImage(final String filePath) {
		// The network work runs on a new thread so that it stays off the UI thread. Results reach
		// the UI only through mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.i("GAO", "--start--");
				String end = "\r\n";
				String twoHyphens = "--";
				String boundary = "******";
				try {
					URL url = new URL(Urls.upload_file);
					HttpURLConnection httpURLConnection = (HttpURLConnection) url
							.openConnection();
					// Chunked streaming sends the body in 128 KiB chunks instead of buffering the
					// whole file to learn its length first.
					httpURLConnection.setChunkedStreamingMode(128 * 1024);
					// 允许输入输出流
					httpURLConnection.setDoInput(true);
					httpURLConnection.setDoOutput(true);
					httpURLConnection.setUseCaches(false);
					// 使用POST方法
					httpURLConnection.setRequestMethod("POST");
					httpURLConnection.setRequestProperty("Connection",
							"Keep-Alive");
					httpURLConnection.setRequestProperty("Charset", "UTF-8");
					httpURLConnection.setRequestProperty("Content-Type",
							"multipart/form-data;boundary=" + boundary);
					DataOutputStream dos = new DataOutputStream(
							httpURLConnection.getOutputStream());
					// The body is a single multipart part named imgFile: boundary line, header,
					// blank line, file bytes, CRLF, then the closing boundary with trailing
					// hyphens.
					dos.writeBytes(twoHyphens + boundary + end);
					String imgName = filePath.substring(filePath
							.lastIndexOf("/") + 1);
					dos.writeBytes("Content-Disposition: form-data; name=\"imgFile\"; filename=\""
							+ imgName + "\"" + end);
					dos.writeBytes(end);

					FileInputStream fis = new FileInputStream(filePath);
					byte[] buffer = new byte[2048];
					int count = 0;
					// 读取文件
					while ((count = fis.read(buffer)) != -1) {
						dos.write(buffer, 0, count);
					}
					fis.close();
					dos.writeBytes(end);
					dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
					dos.flush();
					InputStream is = httpURLConnection.getInputStream();
					InputStreamReader isr = new InputStreamReader(is, "utf-8");
					BufferedReader br = new BufferedReader(isr);
					// Only the first response line is read and parsed as the JSON result.
					String result = br.readLine();
					Log.i("GAO", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");
						if (status == 1) {
							JSONObject obj = rootJson.getJSONObject("data");
							// Both lists are appended before message 2 is sent, because addImage
							// reads the last thumb_url.
							imgList.add(obj.getString("url"));
							imgthumbList.add(obj.getString("thumb_url"));
							updateImageThumb();
						}
					} catch (Exception e) {
						AppTools.getToast(CardApproveAct.this,
								getString(R.string.http_err));
					}
					dos.close();
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
					// On a connection or file error, the add button that onActivityResult hid is
					// shown again, on the UI thread.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							addPic.setVisibility(View.VISIBLE);
							AppTools.getToast(CardApproveAct.this,
									getString(R.string.http_err));
						}
					});
				}
				Log.i("GAO", "--end--");
			}
		}).start();
	}

	/**
	 * 更新图片
	 * */
	private void updateImageThumb() {
		mHandler.sendEmptyMessage(2);
	}

	/**
	 * 选择图片之后获取真实路径并上传
	 * */
	private void sendPicByUri(Uri selectedImage) {
		// Asks the content resolver for the file-path column of the picked image. If the query
		// gives no cursor, the URI's own path is treated as a file path.
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		if (cursor != null) {
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// Returns null when the cursor is empty or has no such column, so both cases end in
			// the not-found toast.
			String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
			cursor.close();
			if (picturePath == null || picturePath.equals("null")) {
				Toast toast = Toast.makeText(this, R.string.cant_find_pictures,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			sendImage(picturePath);
		} else {
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(this, R.string.cant_find_pictures,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			sendImage(file.getAbsolutePath());
		}
	}

	/**
	 * Request codes that onActivityResult uses to tell camera results from gallery results.
	 */
	private final static int REQUEST_CODE_CAMERA = 1;
	private final static int REQUEST_CODE_LOCAL = 2;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The add button is hidden as soon as a pick succeeds, so a second pick can't start
			// while the upload runs. sendImage shows it again on failure.
			addPic.setVisibility(View.GONE);
			if (requestCode == REQUEST_CODE_CAMERA) {
				// Only the file named in selectPicByCamera is uploaded, and only if the camera
				// actually wrote it.
				if (cameraFile != null && cameraFile.exists()) {
					sendImage(cameraFile.getAbsolutePath());
				}
			} else if (requestCode == REQUEST_CODE_LOCAL) {
				if (data == null) {
					return;
				}
				Uri selectedImage = data.getData();
				if (selectedImage != null) {
					sendPicByUri(selectedImage);
				}
			}
		}
	}

	public final static int maxLimit = 1;
}
