/*
 * Edits the "reward" entry of the user's resume: on start it fetches the resume, fills the text
 * box and shows thumbnails for the comma-separated saved pictures, and pressing the right title
 * button posts the text and the current picture list back. New pictures come from the gallery or
 * the camera; each one is uploaded on a background thread, and the main-thread handler then
 * appends its URLs and builds a thumbnail. imgList and imgthumbList are shared state read by the
 * thumbnail builders, the delete callbacks and the save request. Removing a thumbnail that came
 * from the server also asks the server to delete that file.
 */
package com.lp.recruiment.activity.center;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.lp.recruiment.tools.ImageLoader;
import com.lp.recruiment.tools.MainUtils;
import com.lp.recruiment.tools.Urls;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.MyResumeParam;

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

public class ExtraInfomationAct extends MyActivity {

	private Context context = this;
	private SharedPreferences shared;

	
	
	private TextView title,save;
	private RelativeLayout backBtn;
	private ImageView backIv;
	private Dialog picChooseDialog = null;
	/**
	 * When true, save and delete requests show a progress dialog; it is never changed here, so the
	 * dialog always appears.
	 */
	private boolean isShow = true;
	/**
	 * Set just before the camera is launched so onActivityResult can find the captured photo;
	 * stays null if external storage was not mounted.
	 */
	private File cameraFile = null;// 生成临时文件，不用设置大小，自动的
	/**
	 * Full-size picture URLs in the order they were added; save joins them into the piclist value.
	 */
	private List<String> imgList = new ArrayList<String>();// 添加图片后返回的url

	private EditText other_et_content;
	private LinearLayout imgThumbContainer;
	private ImageView addPic;
	/**
	 * Thumbnail URLs, appended together with imgList; its size after appending gives the container
	 * index for the new thumbnail.
	 */
	private List<String> imgthumbList = new ArrayList<String>();
	/**
	 * Id of the reward entry, taken from the fetched resume and sent with both save and delete;
	 * remains null if the fetch returned no entry.
	 */
	private String authimg,other_id;
	/**
	 * Set in onDestroy so upload results that arrive later do not touch the lists or views.
	 */
	private boolean destroyed = false;
	
	public static final int maxLimit = 1;
	/**
	 * Default pixel sizes; only screenWidth is read here, to size thumbnails.
	 */
	public static int screenWidth = 360, screenHeight = 600;
	private static final int TAKE_PICTURE = 0x000001;// 调用相机
	private static final int TAKE_PICTURE_PHOTO = 0x000002;

	/**
	 * Runs on the main thread; what 2 is sent after an upload has appended its URLs, so addImage
	 * reads them as the newest entries.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				addImage();
				break;
			case 3:
				Toast.makeText(ExtraInfomationAct.this, "提交成功!", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_extra_info);

		initView();
		requestData(isShow);

	}

	private void initView() {
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		save = (TextView) findViewById(R.id.include_tv_right);
		other_et_content = (EditText) findViewById(R.id.other_et_content);
		imgThumbContainer = (LinearLayout) findViewById(R.id.imgThumbContainer1);
		addPic = (ImageView) findViewById(R.id.addPic1);

		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText("附加信息");
		title.setTextColor(Color.WHITE);
		save.setTextColor(Color.WHITE);
		save.setText("完成");

		backBtn.setOnClickListener(new MyListener());
		save.setOnClickListener(new MyListener());
		addPic.setOnClickListener(new MyListener());
		
	}

	/**
	 * Builds a thumbnail for every picture already saved on the server and records each URL in
	 * both lists so a later save resubmits them.
	 */
	private void doSecondOper(String picList) {
		if (imgthumbList.size() > 6) {
			addPic.setVisibility(View.GONE);
		}
		final String[] imgs = picList.split(",");
		// 每张已保存的图片一个缩略图，同 addImage
		for (int i = 1; i < imgs.length; i++) {
			final View thumb = LayoutInflater.from(this).inflate(
					R.layout.thumb_image, null);
			// Each thumbnail is square, half of screenWidth after subtracting a 10dp gap converted
			// to pixels.
			int itemSize = (screenWidth - MainUtils.Dp2Px(this, 10)) / 2;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize,
					itemSize);
			lp.rightMargin = MainUtils.Dp2Px(this, 10);
			thumb.setLayoutParams(lp);
			ImageView thumbImg = (ImageView) thumb.findViewById(R.id.thumbImg);
			final String url_img = imgs[i];
			System.out.println("+=========="+url_img);
			imgthumbList.add(url_img);
			imgList.add(url_img);
			String url = Urls.baseUrl + url_img;
			ImageLoader.getInstances(this).DisplayImage(url, thumbImg);

			ImageView img_del = (ImageView) thumb.findViewById(R.id.img_del);
			img_del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					imgThumbContainer.removeView(thumb);
					imgthumbList.remove(url_img);
					imgList.remove(url_img);
					// Saved pictures also exist on the server, so removing one here also asks the
					// server to delete that path.
					requestDel(url_img);
					addPic.setVisibility(View.VISIBLE);
				}
			});
			// The URL was just appended, so size minus one is its position; thumbnails stay in
			// list order ahead of later children of the container.
			imgThumbContainer.addView(thumb, imgthumbList.size() - 1);
		}
	}

	/**
	 * Builds the thumbnail for the most recent upload; both lists must already hold the new URLs,
	 * or the wrong or a missing entry is read.
	 */
	private void addImage() {
		final View thumb = LayoutInflater.from(this).inflate(
				R.layout.thumb_image, null);
		int itemSize = (screenWidth - MainUtils.Dp2Px(this, 10)) / 2;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize,
				itemSize);
		lp.rightMargin = MainUtils.Dp2Px(this, 10);
		thumb.setLayoutParams(lp);
		ImageView thumbImg = (ImageView) thumb.findViewById(R.id.thumbImg);
		final String img = imgList.get(imgList.size() - 1);
		final String thumbUrl = imgthumbList.get(imgthumbList.size() - 1);
		String url = Urls.baseUrl + thumbUrl;
		ImageLoader.getInstances(this).DisplayImage(url, thumbImg);

		ImageView img_del = (ImageView) thumb.findViewById(R.id.img_del);
		img_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only local state changes here; a freshly uploaded picture is dropped from the
				// lists, so the next save no longer includes it.
				imgThumbContainer.removeView(thumb);
				// Removal is by value, so if the same URL appears twice only its first occurrence
				// is removed.
				imgthumbList.remove(thumbUrl);
				imgList.remove(img);
				addPic.setVisibility(View.VISIBLE);
			}
		});
		imgThumbContainer.addView(thumb, imgthumbList.size() - 1);
	}

	// 选取图片
	private void showPicChooseDialog() {
		// A new dialog is built on every call; this local variable hides the field of the same
		// name.
		final Dialog picChooseDialog = new Dialog(this,R.style.pic_choose_dialog_progress);
        View view = LayoutInflater.from(context).inflate(R.layout.pic_choose_dialog, null);
        
        Button mImg = (Button) view.findViewById(R.id.choose_img);
        TextView t = (TextView) view.findViewById(R.id.item_choice_img);
        t.setText("添加附件图片");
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

        Window dialogWindow = picChooseDialog.getWindow();
        dialogWindow.setContentView(view);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setWindowAnimations(R.style.timepopwindow_anim_style);
        picChooseDialog.setCanceledOnTouchOutside(true);
        picChooseDialog.show();
		
	}

	// 从图库选取图片
	private static final int REQUEST_CODE_LOCAL = 2;

	private void selectPicByLocal() {
		Intent intent;
		// Before KitKat a generic content picker filtered to images is used; from KitKat on, the
		// picker opens directly on the external images collection.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");

		} else {
			intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}

	// 从相机或照片取图片
	private static final int REQUEST_CODE_CAMERA = 1;

	private void selectPicByCamera() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
			// The name is the 14-digit yyyyMMddHHmmss timestamp plus a fixed suffix in the storage
			// root, so photos taken in different seconds do not overwrite each other.
			cameraFile = new File(sdDir.getAbsolutePath() + "/" + getFileName()
					+ "1210kz.jpg");
			cameraFile.getParentFile().mkdirs(); // 创建文件夹
			// With EXTRA_OUTPUT the camera writes the photo into cameraFile, which is why
			// onActivityResult reads that file instead of the returned intent.
			startActivityForResult(
					new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
							MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
					REQUEST_CODE_CAMERA);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String getFileName() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		return format.format(new Date());

	}
	

	// 完成
	private void request() {
		// initArray resets the inherited param and value lists, which are filled in pairs so each
		// name sits at the same index as its value.
		initArray();
		param.add("token");
		value.add(shared.getString("token", ""));

		param.add("type");
		value.add("reward");

		param.add("id");
		value.add(other_id);

		param.add("title");
		value.add(other_et_content.getText().toString());

		param.add("piclist");
		// Each URL gets a leading comma: ["a.jpg", "b.jpg"] becomes ",a.jpg,b.jpg", and an empty
		// list sends "".
		String url = "";
		for(String t : imgList){
			url += "," + t;
		}
		value.add(url);
		
		if (isShow) {
			progressDialog = dia.getLoginDialog(this,
					getString(R.string.dialog_data));
			progressDialog.show();
		}

		HttpApi.generalRequest(BaseParam.URL_SET_RESUME,
				new HttpApi.HttpRequestListener<String>() {

					@Override
					public void requestListener(String result) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						try {
							JSONObject rootJson = new JSONObject(result);
							int status = rootJson.optInt("status");
							// Only status 1 counts as saved and closes the screen; any other
							// status shows a failure toast and keeps the edits.
							if (status == 1) {
								AppTools.getToast(context, "保存成功！");
								finish();
							} else {
								AppTools.getToast(context, "保存失败！");
							}
						} catch (Exception e) {
							e.printStackTrace();
							AppTools.getToast(context,
									getString(R.string.http_err));
						}
					}
				}, param, value, true, false);

	}

	// 删除图片
	private void requestDel(String path) {
		// Asks the server to remove one stored picture of this entry, identified by its relative
		// path as received in piclist.
		initArray();
		param.add("token");
		value.add(shared.getString("token", ""));

		param.add("type");
		value.add("reward");

		param.add("id");
		value.add(other_id);

		param.add("path");
		value.add(path);
		
		if (isShow) {
			progressDialog = dia.getLoginDialog(this,
					getString(R.string.dialog_data));
			progressDialog.show();
		}

		HttpApi.generalRequest(BaseParam.URL_UNUPLOAD,
				new HttpApi.HttpRequestListener<String>() {

					@Override
					public void requestListener(String result) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						try {
							JSONObject rootJson = new JSONObject(result);
							int status = rootJson.optInt("status");
							if (status == 1) {
								AppTools.getToast(context, "删除成功！");
							} else {
								AppTools.getToast(context, "删除失败！");
							}
						} catch (Exception e) {
							e.printStackTrace();
							AppTools.getToast(context,
									getString(R.string.http_err));
						}
					}
				}, param, value, true, false);

	}

	/**
	 * Without a network connection it shows a toast and returns, leaving the form empty and
	 * other_id null.
	 */
	private void requestData(boolean isShow) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
			return;
		}

		initArray();

		
		param.add("token");
		value.add(shared.getString("token", ""));

		if (isShow) {
			progressDialog = dia.getLoginDialog(this,
					getString(R.string.dialog_msg));
			progressDialog.show();
		}

		HttpApi.generalRequest(BaseParam.URL_MY_RESUME,
				new HttpApi.HttpRequestListener<String>() {

					@Override
					public void requestListener(String result) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						Log.i("TAG", result);
						try {
							JSONObject rootJson = new JSONObject(result);
							int status = rootJson.optInt("status");
							if (status == 1) {
								Gson gson = new Gson();
								MyResumeParam json = null;
								JSONObject dataJson = rootJson
										.getJSONObject("data");
								// 奖励及特长
								JSONArray jsonArray = dataJson
										.getJSONArray("reward");
								// Text and id are copied from the reward entry; json keeps the
								// last parsed object for the picture step below.
								for (int i = 0; i < jsonArray.length(); i++) {
									json = gson.fromJson(jsonArray.get(0)
											.toString(), MyResumeParam.class);
									other_et_content.setText(json.getTitle());
									other_id = String.valueOf(json.getId());
									System.out.println("^^^^^^::"+json.getPiclist());
								}

								// The picture list is shown only if an entry was parsed and it
								// carries a piclist.
								if (json != null && json.getPiclist() != null) {
									doSecondOper(json.getPiclist());
								}
							} else if (status == 0) {
								AppTools.getToast(context, "没有相关数据！");
							}
						} catch (Exception e) {
							e.printStackTrace();
							AppTools.getToast(context,
									getString(R.string.http_err));
						}
					}
				}, param, value, true, true);
	}

	public void photo() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}


	/**
	 * Uploads one local file as a multipart/form-data POST on a new thread and hands the returned
	 * URLs to the main thread.
	 */
	private void sendImage(final String filePath) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.i("GAO", "--start--");
				String end = "\r\n";
				String twoHyphens = "--";
				String boundary = "******";
				DataOutputStream dos = null;
				FileInputStream fis = null;
				InputStream is = null;
				HttpURLConnection httpURLConnection = null;
				try {
					URL url = new URL(Urls.upload_file);
					httpURLConnection = (HttpURLConnection) url
							.openConnection();
					// Chunked streaming sends the body in 128K pieces instead of buffering the
					// whole image in memory first.
					httpURLConnection.setChunkedStreamingMode(128 * 1024);// 128K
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
					dos = new DataOutputStream(
							httpURLConnection.getOutputStream());
					
					// The body is a single part: boundary line, the imgFile header with only the
					// file's name, a blank line, the raw bytes, then the closing boundary ending
					// in "--".
					dos.writeBytes(twoHyphens + boundary + end);
					dos.writeBytes("Content-Disposition: form-data; name=\"imgFile\"; filename=\""
							+ filePath.substring(filePath.lastIndexOf("/") + 1)
							+ "\"" + end);
					dos.writeBytes(end);
					fis = new FileInputStream(filePath);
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

					is = httpURLConnection.getInputStream();
					InputStreamReader isr = new InputStreamReader(is, "utf-8");
					BufferedReader br = new BufferedReader(isr);
					// Only the first line of the response is read, so the JSON reply must fit on
					// one line.
					String result = br.readLine();
					// 打印返回的数据
					Log.i("GAO", result);
					
					//上传图片返回的url
					try {
						JSONObject rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");
						if (status == 1) {
							// 图片上传成功
							JSONObject obj = rootJson.getJSONObject("data");
							final String imgUrl = obj.getString("url");
							final String thumbUrl = obj.getString("thumb_url");
							// Lists and views may be changed only on the main thread, so the
							// results are posted to mHandler.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if (destroyed) {
										return;
									}
									imgList.add(imgUrl);
									imgthumbList.add(thumbUrl);
									updateImageThumb();
								}
							});
						}
					} catch (Exception e) {
						AppTools.getToast(ExtraInfomationAct.this, getString(R.string.http_err));;
					}
					
					
					dos.close();
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (!destroyed) {
								AppTools.getToast(context, getString(R.string.http_err));
							}
						}
					});
				} finally {
					// closeQuietly runs even after the explicit closes above, so streams are
					// released when an exception skips them.
					AppTools.closeQuietly(fis);
					AppTools.closeQuietly(dos);
					AppTools.closeQuietly(is);
					if (httpURLConnection != null) {
						httpURLConnection.disconnect();
					}
				}
				Log.i("GAO", "--end--");
			}
		}).start();
	}

	/**
	 * Sends what 2 so addImage runs through the handler after the current posted task returns.
	 */
	private void updateImageThumb() {
		mHandler.sendEmptyMessage(2);
	}

	@Override
	protected void onDestroy() {
		// Pending upload results and messages are dropped and the flag blocks any that are posted
		// afterwards.
		destroyed = true;
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Resolves a picked URI to a file path through the media store's DATA column and uploads that
	 * file.
	 */
	private void sendPicByUri(final Uri selectedImage) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		// 查询到了图片
		if (cursor != null) {
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

			// A missing row or missing column yields null, which is handled the same as the
			// literal string "null".
			String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
			cursor.close();
			if (picturePath != null && !picturePath.equals("null")) {
				sendImage(picturePath);
			} else {
				Toast toast = Toast.makeText(this, R.string.cant_find_pictures,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else { // 如果从文件管理器中查询到则直接获取绝对路径
			// With no cursor, the URI's path is treated directly as a file path.
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(this, R.string.cant_find_pictures,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				sendImage(file.getAbsolutePath());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed pickers and camera runs are ignored; only RESULT_OK leads to an
		// upload.
		if (resultCode == RESULT_OK) {
			// 相机取图
			if (requestCode == REQUEST_CODE_CAMERA) {
				if (cameraFile != null && cameraFile.exists()) {
					sendImage(cameraFile.getAbsolutePath());
				}
				// 本地取图
			} else if (requestCode == REQUEST_CODE_LOCAL) {
				if (data != null) {
					Uri selectedImage = data.getData();// 获取系统返回的照片的Uri
					if (selectedImage != null) {
						// The add button is hidden once more than six thumbnails are already
						// listed, before the new one is counted.
						if (imgthumbList.size() > 6) {
							addPic.setVisibility(View.GONE);
						}
						sendPicByUri(selectedImage);
					}
				}
			}
		}
	}

	/**
	 * One listener class dispatches by view id for the back area, the add-picture image and the
	 * right title button.
	 */
	private class MyListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.addPic1:
				showPicChooseDialog();
				break;
			case R.id.include_tv_right: // 点击保存并提交
				request();

				break;
			default:
				break;
			}
		}

	}

}
