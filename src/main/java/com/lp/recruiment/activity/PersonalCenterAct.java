/*
 * Shows the job seeker's personal center: the avatar, the user name, and rows that open the
 * resume, subscription, job fair, account, logout and settings screens. Whether
 * myApp.getLandParam() is null picks either the logged-out layout or a resume fetch whose basic
 * block fills in the avatar and name; this check runs in onCreate and again on every onResume.
 * Changing the avatar is a chain of steps. The choice dialog opens the gallery or the camera,
 * onActivityResult passes the picked or captured file to CropImageActivity, and the cropped path
 * is shown and then uploaded as multipart on a worker thread. A successful upload stores the
 * returned url in picUrl and posts message 1 to mHandler, which saves that url as the resume's
 * headimg.
 */
package com.lp.recruiment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.activity.center.AccountManagementAct;
import com.lp.recruiment.activity.center.JobSubscriptionAct;
import com.lp.recruiment.activity.center.OtherAct;
import com.lp.recruiment.crop.CropImageActivity;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.HttpApi.HttpRequestListener;
import com.lp.recruiment.tools.ImageLoader;
import com.lp.recruiment.tools.Urls;
import com.lp.recruiment.view.RoundImageView;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 求职->个人中心
 */
@SuppressLint("ShowToast")
public class PersonalCenterAct extends MyActivity {

	private Context context = this;
	private RoundImageView pic_head;
	private TextView userName_tv;
	private TextView line_tv;
	private LinearLayout personal_ll_myresume;
	private LinearLayout personal_ll_position;
	private LinearLayout personal_ll_job_fair;
	private LinearLayout personal_ll_account;
	private LinearLayout personal_ll_change_account;
	private LinearLayout personal_ll_setting;

	private Dialog exitDialog = null;
	private Dialog remindDialog = null;
	private SharedPreferences share;
	private String path = null;
	/**
	 * Written by the upload thread just before it posts message 1, then read by mHandler on the
	 * thread that owns the handler.
	 */
	private String picUrl = null;
	private String userName;

	/**
	 * Passed to request, which does not read its argument.
	 */
	private boolean isShow = false;

	private Dialog picChooseDialog;
	/**
	 * Static, so the camera file name is shared by every instance of this activity;
	 * onSaveInstanceState and onCreate carry it across a process restart.
	 */
	private static String localTempImageFileName = "";
	public final static File FILE_SDCARD = Environment.getExternalStorageDirectory();
	/**
	 * Root folder for local images, made of the external storage directory plus
	 * BaseParam.IMAGE_PATH; camera captures go into its images/screenshots subfolder.
	 */
	public final static File FILE_LOCAL = new File(FILE_SDCARD,
			BaseParam.IMAGE_PATH);
	public final static File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
			"images/screenshots");
	// 请求码
	private static final int FLAG_CHOOSE_IMG = 5;
	private static final int FLAG_CHOOSE_PHONE = 6;
	private static final int FLAG_MODIFY_FINISH = 7;
	/**
	 * Each successful upload adds its url here and its thumb_url to imgthumbList, so both lists
	 * grow by one entry per upload. The adds happen on the upload thread.
	 */
	private List<String> imgList = new ArrayList<String>();
	private List<String> imgthumbList = new ArrayList<String>();
	private static final String TAG = "PersonalCenterAct";

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// picUrl was set by sendImage before updateImageThumb sent this message, so it
				// holds the url of the latest upload.
				requestToImage(picUrl);// 提交到后台
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera file name, so a capture still resolves to its file after the system
		// ended the process while the camera was open.
		if (savedInstanceState != null) {
			localTempImageFileName = savedInstanceState.getString("localTempImageFileName", "");
		}
		setContentView(R.layout.act_personal_center);
		share = getSharedPreferences("settings", MODE_PRIVATE);
		userName = share.getString("userName", "");
		initView();
		// A null landing parameter is treated as logged out: the account row and its divider are
		// hidden and a default avatar is shown without a network call.
		if (myApp.getLandParam() == null) {
			personal_ll_account.setVisibility(View.GONE);
			line_tv.setVisibility(View.GONE);
			pic_head.setBackgroundResource(R.drawable.em_default_image);
		} else {
			request(isShow);
			personal_ll_account.setVisibility(View.VISIBLE);
			line_tv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载控件
	 */
	private void initView() {
		share = getSharedPreferences("settings", MODE_PRIVATE);
		pic_head = (RoundImageView) findViewById(R.id.personal_iv_center_head);
		userName_tv = (TextView) findViewById(R.id.personal_tv_name);
		line_tv = (TextView) findViewById(R.id.line_tv);
		personal_ll_myresume = (LinearLayout) findViewById(R.id.personal_ll_myresume);
		personal_ll_position = (LinearLayout) findViewById(R.id.personal_ll_position);
		personal_ll_job_fair = (LinearLayout) findViewById(R.id.personal_ll_job_fair);
		personal_ll_account = (LinearLayout) findViewById(R.id.personal_ll_account);
		personal_ll_change_account = (LinearLayout) findViewById(R.id.personal_ll_change_account);
		personal_ll_setting = (LinearLayout) findViewById(R.id.personal_ll_setting);

		// A new listener instance goes to each view; they all behave the same, because onClick
		// switches on the clicked view's id.
		pic_head.setOnClickListener(new MyListener());
		userName_tv.setOnClickListener(new MyListener());
		personal_ll_myresume.setOnClickListener(new MyListener());
		personal_ll_position.setOnClickListener(new MyListener());
		personal_ll_job_fair.setOnClickListener(new MyListener());
		personal_ll_account.setOnClickListener(new MyListener());
		personal_ll_change_account.setOnClickListener(new MyListener());
		personal_ll_setting.setOnClickListener(new MyListener());

	}

	@SuppressLint("InflateParams")
	/**
	 * 弹出修改头像对话框
	 */
	private void showPicChooseDialog() {
		// The dialog is built again on every call and kept in picChooseDialog so the button
		// handlers below can dismiss it.
		picChooseDialog = new Dialog(this, R.style.pic_choose_dialog_progress);
		View view = LayoutInflater.from(context).inflate(
				R.layout.pic_choose_dialog, null);
		Button mImg = (Button) view.findViewById(R.id.choose_img);
		mImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				picChooseDialog.dismiss();
				// 打开系统相册
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, FLAG_CHOOSE_IMG);
			}
		});
		Button mPhone = (Button) view.findViewById(R.id.choose_phone);
		mPhone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				picChooseDialog.dismiss();
				// 判断SDCard是否存在
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						localTempImageFileName = "";
						// The current time in milliseconds gives each capture its own name, for
						// example 1500000000000.png, inside FILE_PIC_SCREENSHOT.
						localTempImageFileName = String.valueOf((new Date())
								.getTime())
								+ ".png";
						File filePath = FILE_PIC_SCREENSHOT;
						// The folder must exist before the camera app is asked to write a file
						// into it.
						if (!filePath.exists()) {
							filePath.mkdirs();
						}

						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						File f = new File(filePath, localTempImageFileName);
						Uri u = Uri.fromFile(f);
						intent.putExtra("orientation", 0);
						// With EXTRA_OUTPUT the camera writes the photo to this file Uri, and
						// onActivityResult later builds the same path again from
						// localTempImageFileName.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(intent, FLAG_CHOOSE_PHONE);
					} catch (ActivityNotFoundException e) {
						// Thrown when no app can handle the capture intent; the error is only
						// printed, and the dialog is already closed.
						e.printStackTrace();
					}
				}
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
		// Puts the dialog at the bottom of the screen, full width and only as tall as its content;
		// a touch outside closes it.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		picChooseDialog.setCanceledOnTouchOutside(true);
		picChooseDialog.show();
	}

	private void request(boolean isShow) {
		// 判断网络是否存在
		if (!AppTools.hasInternet(context)) {
			// Without a connection only a toast is shown, and the avatar and name keep whatever
			// they showed before.
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			return;
		}
		initArray();
		// param and value are filled in matching order, so each name sits at the same index as its
		// value; the token comes from the settings preferences, or is empty if none is saved.
		param.add("token");
		value.add(share.getString("token", ""));
		HttpApi.generalRequest(BaseParam.URL_MY_RESUME,
				new HttpRequestListener<String>() {
					@Override
					public void requestListener(String result) {
						Log.i("TAG", result);
						try {
							JSONObject rootJson = new JSONObject(result);
							// Only status 1 updates the view. Any other status is ignored, and any
							// parse failure is printed and leaves the view as it was.
							if (rootJson.optInt("status") == 1) {
								Gson gson = new Gson();
								JSONObject obj = rootJson.getJSONObject("data");
								String baseResult = obj.getString("basic");
				                MyResumeParam json = gson.fromJson(baseResult,
								MyResumeParam.class);
				                // headimg is joined onto BaseParam.URL_IMGHEADING to build the
				                // full image address that the loader shows in pic_head.
				                ImageLoader.getInstances(context).DisplayImage(
										BaseParam.URL_IMGHEADING + json.getHeadimg(),
										pic_head);
								userName = json.getUsername();
								userName_tv.setText(userName);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, param, value, true, true);
	}

	private void requestToImage(String imgUrl) {
		// 判断网络是否存在
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			return;
		}
		initArray();
		param.add("token");
		value.add(share.getString("token", ""));
		// The type field is set to basic and headimg to the uploaded url; the user is then told
		// about success, or shown the server's msg text.
		param.add("type");
		value.add("basic");
		param.add("headimg");
		value.add(imgUrl);
		HttpApi.generalRequest(BaseParam.URL_SET_RESUME,
				new HttpRequestListener<String>() {
					@Override
					public void requestListener(String result) {
						AppTools.debug("TAG", result);

						try {
							JSONObject jsonObject = new JSONObject(result);
							// 判断是否返回成功
							if (jsonObject.optInt("status") == 1) {
								AppTools.getToast(context, "头像上传成功！");
							} else {
								AppTools.getToast(context, jsonObject.getString("msg"));
							}
						} catch (Exception e) {
							// Both a JSON failure and a missing msg field end here and show the
							// network error text.
							AppTools.getToast(context, getString(R.string.network_err));
						}
					}
				}, param, value, true, false);
	}

	private void sendImage(final String filePath) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				Log.i("TAG", "--start--");
				String end = "\r\n";
				String twoHyphens = "--";
				try {
					// The multipart body is built by hand: "--******" plus CRLF opens the part,
					// then come the headers and a blank line, then the file bytes, and
					// "--******--" plus CRLF closes the body.
					String boundary = "******";
					URL url = new URL(Urls.upload_file);
					HttpURLConnection httpURLConnection = (HttpURLConnection) url
							.openConnection();
					// Chunked streaming sends the body in pieces of up to 128 KB, so the whole
					// file does not have to be held in memory and no Content-Length is needed.
					httpURLConnection.setChunkedStreamingMode(128 * 1024);
					httpURLConnection.setDoInput(true);
					httpURLConnection.setDoOutput(true);
					httpURLConnection.setUseCaches(false);
					httpURLConnection.setRequestMethod("POST");
					httpURLConnection.setRequestProperty("Connection",
							"Keep-Alive");
					httpURLConnection.setRequestProperty("Charset", "UTF-8");
					httpURLConnection.setRequestProperty("Content-Type",
							"multipart/form-data;boundary=" + boundary);
					// 建立输出流，并写入数据
					DataOutputStream dos = new DataOutputStream(
							httpURLConnection.getOutputStream());
					dos.writeBytes(twoHyphens + boundary + end);
					dos.writeBytes("Content-Disposition: form-data; name=\"imgFile\"; filename=\""
							+ filePath.substring(filePath.lastIndexOf("/") + 1)
							+ "\""
							+ end);
					dos.writeBytes(end);
					// 得到文件的二进制数据
					FileInputStream fis = new FileInputStream(filePath);
					byte[] buffer = new byte[2048];
					int count = 0;
					// 循环读取文件
					while ((count = fis.read(buffer)) != -1) {
						dos.write(buffer, 0, count);
					}
					fis.close();
					dos.writeBytes(end);
					dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
					dos.flush();
					// 读取响应内容
					InputStream is = httpURLConnection.getInputStream();
					InputStreamReader isr = new InputStreamReader(is, "utf-8");
					BufferedReader br = new BufferedReader(isr);
					// Only the first line of the response is read, so the JSON reply is expected
					// on a single line.
					String result = br.readLine();

					Log.i("上传图片数据返回：", result);
					// 解析接口返回数据
					try {
						JSONObject rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");
						// On status 1 the url and thumb_url are recorded, and updateImageThumb
						// passes the saving step to mHandler; any other status ends the upload
						// without telling the user.
						if (status == 1) {
							JSONObject obj = rootJson.getJSONObject("data");
							imgList.add(obj.getString("url"));
							imgthumbList.add(obj.getString("thumb_url"));
							picUrl = obj.getString("url");
							updateImageThumb();
							System.out.println(BaseParam.URL_IMGHEADING + obj.getString("url"));
						}
					} catch (Exception e) {
						AppTools.getToast(context, getString(R.string.http_err));
					}

					dos.close();
					is.close();

				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("TAG", "--end--");

			}
		}).start();

	}

	/**
	 * 更新头像
	 */
	private void updateImageThumb() {
		// Message 1 is the only case mHandler acts on; it triggers requestToImage with the current
		// picUrl.
		mHandler.sendEmptyMessage(1);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera's file name is kept here too, as the static is lost when the system ends
		// the process while the camera is open.
		outState.putString("localTempImageFileName", localTempImageFileName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FLAG_CHOOSE_IMG && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					// 查询选择图片
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					// 返回 没找到选择图片
					if (null == cursor) {
						Toast.makeText(context, getString(R.string.none_picture), Toast.LENGTH_SHORT).show();
						return;
					}
					// 光标移动至开头 获取图片路径
					int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					// moveToFirst fails on an empty result, and an index below 0 means the data
					// column is missing; both close the cursor and show the no-picture message.
					if (!cursor.moveToFirst() || index < 0) {
						cursor.close();
						Toast.makeText(context, getString(R.string.none_picture), Toast.LENGTH_SHORT).show();
						return;
					}
					String path = cursor.getString(index);
					cursor.close();
					Log.i(TAG, "path=" + path);
					Intent intent = new Intent(PersonalCenterAct.this,
							CropImageActivity.class);
					intent.putExtra("path", path);
					// Every source, whether gallery, file Uri or camera, ends at the cropper under
					// FLAG_MODIFY_FINISH, so only a cropped image gets shown and uploaded.
					startActivityForResult(intent, FLAG_MODIFY_FINISH);
				} else {
					Log.i(TAG, "path=" + uri.getPath());
					Intent intent = new Intent(PersonalCenterAct.this,
							CropImageActivity.class);
					intent.putExtra("path", uri.getPath());
					startActivityForResult(intent, FLAG_MODIFY_FINISH);
				}
			}

		} else if (requestCode == FLAG_CHOOSE_PHONE
				&& resultCode == RESULT_OK) {
			// The camera returns no data for EXTRA_OUTPUT captures, so the file is rebuilt from
			// localTempImageFileName, which onCreate restores if the process was ended meanwhile.
			File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
			Intent intent = new Intent(PersonalCenterAct.this,
					CropImageActivity.class);
			intent.putExtra("path", f.getAbsolutePath());
			startActivityForResult(intent, FLAG_MODIFY_FINISH);
		} else if (requestCode == FLAG_MODIFY_FINISH && resultCode == RESULT_OK) {
			if (data != null) {
				// The cropper returns the cropped file's location in the path extra.
				path = data.getStringExtra("path");
				System.out.println("zuihou " + path);
				BitmapFactory.Options option = new BitmapFactory.Options();
				// A sample size of 1 decodes the cropped image at full resolution for the avatar.
				option.inSampleSize = 1;
				Bitmap bitmap = BitmapFactory.decodeFile(path, option);
				pic_head.setImageBitmap(bitmap);
				if (path != null) {
					// The avatar is shown before the upload starts, so it changes even if the
					// upload later fails.
					sendImage(path);
				} else {
					Toast.makeText(PersonalCenterAct.this, "上传的文件路径出错",
							Toast.LENGTH_LONG).show();
				}
			}
		}

	}

	@Override
	protected void onResume() {

		super.onResume();
		// Runs on every return to this screen, so logging in or out elsewhere is reflected here.
		// Logged out, the name becomes a clickable login prompt over BaseParam.URL_IMG; logged in,
		// the name refreshes from the resume and is no longer clickable.
		if (myApp.getLandParam() == null) {
			userName_tv.setText("登录/注册");
			userName_tv.setClickable(true);
			userName_tv.setBackgroundResource(R.drawable.btn_modify_normal);
			personal_ll_account.setVisibility(View.GONE);
			line_tv.setVisibility(View.GONE);
			ImageLoader.getInstances(context).DisplayImage(BaseParam.URL_IMG, pic_head);
		} else {
			request(isShow);
			personal_ll_account.setVisibility(View.VISIBLE);
			line_tv.setVisibility(View.VISIBLE);
			userName_tv.setBackgroundColor(Color.parseColor("#2d9ba1"));

			userName_tv.setClickable(false);
		}
	}

	/**
	 * 事件监听
	 */
	private class MyListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.personal_iv_center_head:
				// Logged-out users get a reminder dialog whose button opens LoginAct; only a
				// logged-in user reaches the avatar chooser.
				if (myApp.getLandParam() == null) {
					remindDialog = dia.getRemindDialog(context,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									startActivity(new Intent(context,
											LoginAct.class));
									remindDialog.dismiss();
								}
							}, getString(R.string.login_qiuzhi), true);
					remindDialog.show();
				} else {
					showPicChooseDialog();
				}
				break;
			case R.id.personal_tv_name:
				if (myApp.getLandParam() == null) {
					intent.setClass(context, LoginAct.class);
					startActivity(intent);

				} else {
					// When logged in, a tap on the name only repeats the colour and non-clickable
					// state that onResume sets.
					userName_tv.setBackgroundColor(Color.parseColor("#2d9ba1"));
					userName_tv.setClickable(false);
				}
				break;
			case R.id.personal_ll_myresume:
				if (myApp.getLandParam() == null) {
					remindDialog = dia.getRemindDialog(context,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									startActivity(new Intent(context,
											LoginAct.class));
									remindDialog.dismiss();
								}
							}, getString(R.string.login_qiuzhi), true);
					remindDialog.show();
				} else {
					// The resume row opens a web page, passing the user name last loaded by
					// request or read from preferences.
					intent.setClass(context, WebMarkDetailsAct.class);
					intent.putExtra("title", "");
					intent.putExtra("uName", userName);
					intent.putExtra("url", BaseParam.WEB_GET_PRIZE_DETAIL);
					startActivity(intent);
				}
				break;
			case R.id.personal_ll_position:
				intent.setClass(context, JobSubscriptionAct.class);
				startActivity(intent);
				break;
			case R.id.personal_ll_job_fair:
				intent.setClass(context, JobsFairAct.class);
				startActivity(intent);

				break;
			case R.id.personal_ll_account:
				intent.setClass(context, AccountManagementAct.class);
				startActivity(intent);
				break;
			case R.id.personal_ll_change_account:
				// Logout asks for confirmation first; only the dialog's confirm button clears the
				// login state and leaves this screen.
				exitDialog = dia.getHintDialog(context,
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								// Logging out clears the landing parameter and its saved token before
								// ChoiceIdentityAct starts, and this activity finishes, so it
								// cannot be returned to in the logged-in state.
								myApp.setLandParam(null);
								intent.setClass(context,
										ChoiceIdentityAct.class);
								startActivity(intent);
								PersonalCenterAct.this.finish();
								exitDialog.dismiss();
							}
						}, "提示", getString(R.string.other_dialog_exit_card),
						true);
				exitDialog.show();

				break;
			case R.id.personal_ll_setting:
				intent.setClass(context, OtherAct.class);
				startActivity(intent);

				break;
			}

		}
	}
}
