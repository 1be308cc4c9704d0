/*
 * Runs the merchant "center" screen: it shows the merchant's nickname, company name and avatar
 * once logged in, or a login/register prompt otherwise, and routes taps to other screens. Being
 * logged in is judged each time by whether myApp.getLandParam() is null. The avatar is changed in
 * steps: a gallery pick or a camera shot leads to CropImageActivity, and the cropped file is shown
 * at once. That file is then uploaded as multipart on a worker thread, and the returned URL is
 * handed to the main thread through mHandler, where requestToImage saves it on the server.
 * localTempImageFileName carries the camera file name from the capture launch to its result, and
 * it survives process restarts through the saved instance state.
 */
package com.lp.recruiment.business.activity.center;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lp.recruiment.R;
import com.lp.recruiment.activity.ChoiceIdentityAct;
import com.lp.recruiment.activity.LoginAct;
import com.lp.recruiment.crop.CropImageActivity;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.ImageLoader;
import com.lp.recruiment.tools.Urls;
import com.lp.recruiment.view.RoundImageView;
import com.lp.recruiment.vo.BaseParam;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 商家中心
 */
@SuppressLint("ShowToast")
public class BusinessCenterAct extends MyActivity {
	private static final String TAG = "BusinessCenterAct";

	private Context context = this;
	private RoundImageView pic_head;
	private TextView business_name;// 商家名称；
	private TextView company_tv_name;// 商家名称；
	private LinearLayout ll_company_info;// 公司信息
	private LinearLayout ll_card;// 实名认证
	private LinearLayout ll_rck;// 人才库
	private LinearLayout ll_job_fair;// 招聘会
	private LinearLayout ll_account;// 账户管理
	private LinearLayout ll_change_account;// 切换账户退出
	private LinearLayout ll_system_setting; // 其他设置
	private LinearLayout ll_jianjie;//公司简介
	private TextView tv_line;
	private SharedPreferences shared;
	private Dialog exitDialog = null;
	private Dialog remindDialog = null;
	/**
	 * Passed to requestRealInfo to decide whether a progress dialog covers the company-info
	 * request.
	 */
	private boolean isShow = false;
	private String userName;
	/**
	 * Path of the cropped image returned by CropImageActivity; it is decoded for the preview and
	 * then uploaded.
	 */
	private String path = null;
	/**
	 * Request codes that let onActivityResult tell the steps apart: gallery pick, camera capture,
	 * and crop finished.
	 */
	private static final int FLAG_CHOOSE_IMG = 5;
	private static final int FLAG_CHOOSE_PHONE = 6;
	private static final int FLAG_MODIFY_FINISH = 7;
	public final static File FILE_SDCARD = Environment.getExternalStorageDirectory();
	public final static File FILE_LOCAL = new File(FILE_SDCARD, BaseParam.IMAGE_PATH); // 本地文件夹名称
	/**
	 * Camera shots are written under external storage, then BaseParam.IMAGE_PATH, then
	 * images/screenshots; the camera result handler looks for the file in this same directory.
	 */
	public final static File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL, "images/screenshots");// 拍照文件路径
	private Dialog picChooseDialog;
	/**
	 * Static, so it is shared by all instances; it holds a millisecond timestamp plus ".png" from
	 * the moment the camera was launched.
	 */
	private static String localTempImageFileName = "";// 拍照图片名称

	/**
	 * Written by the upload thread and read by mHandler on the main thread once message 1 arrives.
	 */
	private String picUrl = null;
	/**
	 * Each successful upload appends its url and thumb_url here, so both lists grow together, one
	 * entry per upload.
	 */
	private List<String> imgList = new ArrayList<String>();
	private List<String> imgthumbList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera file name when the activity is rebuilt, so a photo taken before the
		// process was killed can still be found.
		if (savedInstanceState != null) {
			localTempImageFileName = savedInstanceState.getString("localTempImageFileName", "");
		}
		setContentView(R.layout.act_business_center);
		initView();
		// A null landing parameter is treated as logged out: the name becomes a clickable login
		// button, and the account row and its divider are hidden.
		if (myApp.getLandParam() == null) {
			business_name.setText("登录/注册");
			business_name.setClickable(true);
			business_name.setBackgroundResource(R.drawable.btn_modify_normal);
			company_tv_name.setVisibility(View.INVISIBLE);
			ll_account.setVisibility(View.GONE);
			tv_line.setVisibility(View.GONE);
			pic_head.setBackgroundResource(R.drawable.em_default_image);
		} else {
			tv_line.setVisibility(View.VISIBLE);
			ll_account.setVisibility(View.VISIBLE);
			company_tv_name.setVisibility(View.VISIBLE);
			business_name.setBackgroundColor(Color.parseColor("#2d9ba1"));
			// Logged in: nickname, company name and avatar come from the server rather than from
			// local state.
			requestRealInfo(isShow);
		}
	}

	/**
	 * Every clickable view gets its own MyListener instance, but all of them share one switch
	 * keyed on the view id.
	 */
	private void initView() {
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		pic_head = (RoundImageView) findViewById(R.id.company_iv_business_head);
		business_name = (TextView) findViewById(R.id.company_tv_business_name);
		company_tv_name = (TextView) findViewById(R.id.company_tv_name);
		ll_company_info = (LinearLayout) findViewById(R.id.company_ll_company_info);
		ll_card = (LinearLayout) findViewById(R.id.company_ll_card);
		ll_rck = (LinearLayout) findViewById(R.id.company_ll_rck);
		ll_job_fair = (LinearLayout) findViewById(R.id.company_ll_job_fair);
		ll_account = (LinearLayout) findViewById(R.id.company_ll_account);
		ll_change_account = (LinearLayout) findViewById(R.id.company_ll_change_account);
		ll_system_setting = (LinearLayout) findViewById(R.id.company_ll_system_setting);
		ll_jianjie = (LinearLayout) findViewById(R.id.company_ll_jianjie);
		tv_line = (TextView) findViewById(R.id.tv_line);
		pic_head.setOnClickListener(new MyListener());
		ll_company_info.setOnClickListener(new MyListener());
		ll_card.setOnClickListener(new MyListener());
		ll_rck.setOnClickListener(new MyListener());
		ll_job_fair.setOnClickListener(new MyListener());
		ll_account.setOnClickListener(new MyListener());
		ll_change_account.setOnClickListener(new MyListener());
		ll_system_setting.setOnClickListener(new MyListener());
		business_name.setOnClickListener(new MyListener());
		ll_jianjie.setOnClickListener(new MyListener());
	}

	@SuppressLint("InflateParams")
	private void showPicChooseDialog() {
		// The dialog offers gallery, camera or cancel; it is pinned to the bottom at full width
		// further down.
		picChooseDialog = new Dialog(BusinessCenterAct.this, R.style.pic_choose_dialog_progress);
		final View view = LayoutInflater.from(context).inflate(R.layout.pic_choose_dialog, null);
		Button mImg = (Button) view.findViewById(R.id.choose_img);
		mImg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				picChooseDialog.dismiss();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);
				intent.setType("image/*");
				// The pick comes back to onActivityResult with FLAG_CHOOSE_IMG, which turns the
				// URI into a file path for cropping.
				startActivityForResult(intent, FLAG_CHOOSE_IMG); // 获取相册中的图片
			}
		});
		Button mPhone = (Button) view.findViewById(R.id.choose_phone);
		mPhone.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				picChooseDialog.dismiss();
				// The camera opens only when external storage is mounted; otherwise the tap just
				// closes the dialog.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					try {
						// 指定拍照存储位置
						localTempImageFileName = "";
						// The name is fixed before launch because the camera result carries no
						// path; onActivityResult rebuilds the file from this name and
						// FILE_PIC_SCREENSHOT.
						localTempImageFileName = String.valueOf((new Date()).getTime()) + ".png";
						File filePath = FILE_PIC_SCREENSHOT;
						if (!filePath.exists()) {
							filePath.mkdirs();
						}
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						File f = new File(filePath, localTempImageFileName);
						Uri u = Uri.fromFile(f);
						intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
						// EXTRA_OUTPUT makes the camera write the full image to this file, which
						// is why the result intent's data is not read for FLAG_CHOOSE_PHONE.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(intent, FLAG_CHOOSE_PHONE);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}

			}
		});
		Button mCancel = (Button) view.findViewById(R.id.choose_cancel);
		mCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				picChooseDialog.dismiss();
			}
		});

		Window window = picChooseDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); // 设置dialog宽度
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		picChooseDialog.setCanceledOnTouchOutside(true);
		picChooseDialog.show();
	}

	/**
	 * Head, company info, introduction, card and talent-pool taps need a login: when logged out
	 * they show a reminder dialog whose button opens LoginAct. Job fair, account, switch-account
	 * and settings open without any check.
	 */
	private class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.company_iv_business_head:
				if (myApp.getLandParam() == null) {
					remindDialog = dia.getRemindDialog(context, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(context, LoginAct.class));
							remindDialog.dismiss();
						}
					}, getString(R.string.login_qiuzhi), true);
					remindDialog.show();
				} else {
					// 修改商家头像
					showPicChooseDialog();
				}

				break;
			case R.id.company_tv_business_name:
				if (myApp.getLandParam() == null) {
					intent.setClass(context, LoginAct.class);
					startActivity(intent);
				} else {
					// When logged in, a tap on the name only restyles it and turns off further
					// clicks.
					business_name.setText(userName);
					business_name.setBackgroundColor(Color.parseColor("#2d9ba1"));
					business_name.setClickable(false);
				}

				break;
			case R.id.company_ll_company_info:
				if (myApp.getLandParam() == null) {
					remindDialog = dia.getRemindDialog(context, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(context, LoginAct.class));
							remindDialog.dismiss();
						}
					}, getString(R.string.login_qiuzhi), true);
					remindDialog.show();
				} else {
					// 公司信息
					intent.setClass(context, BusinessInfoAct.class);
					startActivity(intent);
				}

				break;
			case R.id.company_ll_jianjie:
				if (myApp.getLandParam() == null) {
					remindDialog = dia.getRemindDialog(context, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(context, LoginAct.class));
							remindDialog.dismiss();
						}
					}, getString(R.string.login_qiuzhi), true);
					remindDialog.show();
				} else {
					// 公司简介
					intent.setClass(context, BusinessIntroductionAct.class);
					startActivity(intent);
				}

				break;
			case R.id.company_ll_card:
				if (myApp.getLandParam() == null) {
					remindDialog = dia.getRemindDialog(context, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(context, LoginAct.class));
							remindDialog.dismiss();
						}
					}, getString(R.string.login_qiuzhi), true);
					remindDialog.show();
				} else {
					// 名片
					intent.setClass(context, CardApproveAct.class);
					startActivity(intent);
				}

				break;
			case R.id.company_ll_rck:
				if (myApp.getLandParam() == null) {
					remindDialog = dia.getRemindDialog(context, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(context, LoginAct.class));
							remindDialog.dismiss();
						}
					}, getString(R.string.login_qiuzhi), true);
					remindDialog.show();
				} else {
					// 人才库
					intent.setClass(context, CollectionListTabAct.class);
					startActivity(intent);
				}

				break;
			case R.id.company_ll_job_fair:
				// 招聘会
				intent.setClass(context, BusinessFairAct.class);
				startActivity(intent);
				break;
			case R.id.company_ll_account:
				// 账户管理
				intent.setClass(context, AccountBusinessManagementAct.class);
				startActivity(intent);
				break;
			case R.id.company_ll_change_account:
				// 切换账户退出
				exitDialog = dia.getHintDialog(context, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myApp.setLandParam(null);
						Intent intent = new Intent();
						intent.setClass(context, ChoiceIdentityAct.class);
						startActivity(intent);
						finish();
						exitDialog.dismiss();
					}
				}, "提示", getString(R.string.other_dialog_exit_card), true);
				exitDialog.show();
				break;
			case R.id.company_ll_system_setting:
				// 系统设置
				intent.setClass(context, OtherSettingAct.class);
				startActivity(intent);
				break;
			}
		}
	}

	/**
	 * Sends the token and the uploaded image URL to URL_SET_UPLOAD as name/value pairs added in
	 * the same order. Status 1 shows a success toast, any other status shows the server's "msg",
	 * and an unparsable reply shows the network-error toast.
	 */
	private void requestToImage(String picUrl) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("imgUrl");
			value.add(picUrl);
			HttpApi.generalRequest(BaseParam.URL_SET_UPLOAD, new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("TAG", result);
					try {
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.optInt("status") == 1) {
							AppTools.getToast(context, "头像上传成功！");
						} else {
							AppTools.getToast(context, jsonObject.getString("msg"));
						}
					} catch (Exception e) {
						AppTools.getToast(context, getString(R.string.network_err));
					}
				}
			}, param, value, true, false);
		}
	}

	/*
	 * 访问修改头像的网络地址请求
	 */
	private void request() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));

			// Fetches the stored avatar path and shows BaseParam.URL plus the returned "data" in
			// pic_head; failures are only printed.
			HttpApi.generalRequest(BaseParam.URL_HR_HEADING, new HttpApi.HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					Log.i("TAG", result);
					try {
						JSONObject rootJson = new JSONObject(result);

						{
							ImageLoader.getInstances(context).DisplayImage(BaseParam.URL + rootJson.getString("data"), pic_head);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, param, value, true, false);
		}
	}

	/**
	 * 请求获取商家头像及名称
	 */
	private void requestRealInfo(boolean isShow) {
		// The token is the only parameter. On status 1 this also calls request(), so the avatar is
		// loaded twice: once from "headimg" with the URL_IMGHEADING prefix and once from
		// request()'s reply. Status 0 shows the server message, and any other status is ignored.
		initArray();
		param.add("token");
		value.add(shared.getString("token", ""));
		if (isShow) {
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
		}

		HttpApi.generalRequest(BaseParam.URL_COMPANY_INFO, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				// The dialog is dismissed before parsing so it closes even when the reply is not
				// valid JSON.
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					int status = jsonObject.getInt("status");
					if (status == 1) {
						request();
						JSONObject json = jsonObject.getJSONObject("data");
						business_name.setText(json.getString("nickname"));
						company_tv_name.setText(json.getString("compname"));
						business_name.setBackgroundColor(Color.parseColor("#2d9ba1"));
						business_name.setClickable(false);
						ImageLoader.getInstances(context).DisplayImage(BaseParam.URL_IMGHEADING + json.get("headimg"), pic_head);
					} else if (status == 0) {
						AppTools.getToast(context, jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Repeats onCreate's login check so the screen refreshes after returning from LoginAct or
		// other pages. On a first start it runs right after onCreate, so company info is requested
		// twice.
		if (myApp.getLandParam() == null) {
			business_name.setText("登录/注册");
			business_name.setClickable(true);
			business_name.setBackgroundResource(R.drawable.btn_modify_normal);
			company_tv_name.setVisibility(View.INVISIBLE);
			// Logged out: the head shows the image at BaseParam.URL_IMG instead of the local
			// default drawable set in onCreate.
			ImageLoader.getInstances(context).DisplayImage(BaseParam.URL_IMG, pic_head);
			ll_account.setVisibility(View.GONE);
			tv_line.setVisibility(View.GONE);
		} else {
			tv_line.setVisibility(View.VISIBLE);
			ll_account.setVisibility(View.VISIBLE);
			company_tv_name.setVisibility(View.VISIBLE);
			business_name.setBackgroundColor(Color.parseColor("#2d9ba1"));
			business_name.setClickable(false);
			requestRealInfo(isShow);
		}

	}

	/**
	 * Created during field initialization on the main thread, so handleMessage runs there. Message
	 * 1 is sent by the upload thread once picUrl is set.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				requestToImage(picUrl);
				break;

			default:
				break;
			}

		}
	};

	/**
	 * 发送图片
	 * 
	 * @param filePath
	 */
	private void sendImage(final String filePath) {
		// Uploads on a new thread because network I/O is not allowed on the main thread. The
		// result goes back only through updateImageThumb.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.i("TAG", "--start--");
				String twoHyphens = "--";
				String boundary = "******";
				String end = "\r\n";
				try {
					URL url = new URL(Urls.upload_file);
					HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
					// Chunked streaming sends the body in 128 KB pieces instead of buffering the
					// whole file to compute a length.
					httpURLConnection.setChunkedStreamingMode(128 * 1024);// 128K
					// 允许Input、Output，不使用Cache
					httpURLConnection.setDoInput(true);
					httpURLConnection.setDoOutput(true);
					httpURLConnection.setUseCaches(false);
					// 使用POST方法
					httpURLConnection.setRequestMethod("POST");
					httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
					httpURLConnection.setRequestProperty("Charset", "UTF-8");
					httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);

					DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());
					// Multipart body: "--******", a header naming part imgFile, a blank line, the
					// file bytes, then "--******--", each line ending in CRLF.
					dos.writeBytes(twoHyphens + boundary + end);
					// The part's filename is the text after the last "/" of the path:
					// "/a/b/123.png" gives "123.png".
					dos.writeBytes("Content-Disposition: form-data; " + "name=\"imgFile\"; filename=\"" + filePath.substring(filePath.lastIndexOf("/") + 1) + "\"" + end);
					dos.writeBytes(end);

					FileInputStream fis = new FileInputStream(filePath);
					byte[] buffer = new byte[2048]; // 2048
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
					BufferedReader bReader = new BufferedReader(new InputStreamReader(is, "utf-8"));
					// Only the first line of the reply is read and parsed as JSON.
					String result = bReader.readLine();
					Log.i("上传图片数据返回：", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");

						// A status other than 1 leaves picUrl unchanged and sends no message, so
						// requestToImage is not called.
						if (status == 1) {
							JSONObject obj = rootJson.getJSONObject("data");
							imgList.add(obj.getString("url"));
							imgthumbList.add(obj.getString("thumb_url"));
							picUrl = obj.getString("url");
							updateImageThumb();
							System.out.println(BaseParam.URL_IMGHEADING + obj.getString("url"));
						}
					} catch (Exception e1) {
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
	 * Sends message 1 to mHandler so that requestToImage runs on the main thread.
	 */
	private void updateImageThumb() {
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
		// Results form a chain: a gallery or camera result starts CropImageActivity with a "path"
		// extra, and the crop result (FLAG_MODIFY_FINISH) previews and uploads the file. Results
		// that are not RESULT_OK are ignored.
		if (requestCode == FLAG_CHOOSE_IMG && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				// 打开相册
				Uri uri = data.getData();
				// A URI with an authority is a content URI, so the file path is looked up in its
				// DATA column. Without an authority, the URI's own path is taken as the file path.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					if (null == cursor) {
						Toast.makeText(context, getString(R.string.none_picture), Toast.LENGTH_SHORT).show();

					} else if (!cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
						cursor.close();
						Toast.makeText(context, getString(R.string.none_picture), Toast.LENGTH_SHORT).show();
					} else {
						String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
						cursor.close();
						Log.i("BusinessCenterAct", "path=" + path);

						Intent intent = new Intent(BusinessCenterAct.this, CropImageActivity.class);
						intent.putExtra("path", path);
						startActivityForResult(intent, FLAG_MODIFY_FINISH);
					}
				} else {
					Log.i("BusinessCenterAct", "path=" + uri.getPath());

					Intent intent = new Intent(BusinessCenterAct.this, CropImageActivity.class);
					intent.putExtra("path", uri.getPath());
					startActivityForResult(intent, FLAG_MODIFY_FINISH);
				}

			}
		} else if (requestCode == FLAG_CHOOSE_PHONE && resultCode == Activity.RESULT_OK) {
			// 拍照的结果
			// 获取SD卡中的图片对象
			File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);

			Intent intent = new Intent(BusinessCenterAct.this, CropImageActivity.class);
			intent.putExtra("path", f.getAbsolutePath());
			startActivityForResult(intent, FLAG_MODIFY_FINISH);
		} else if (requestCode == FLAG_MODIFY_FINISH && resultCode == Activity.RESULT_OK) {
			// 裁剪图片结果
			if (data != null) {
				// CropImageActivity returns the cropped file's location in the "path" extra.
				path = data.getStringExtra("path");

				System.out.println("zuihou " + path);
				BitmapFactory.Options option = new BitmapFactory.Options();

				// A sample size of 1 decodes the image at full resolution.
				option.inSampleSize = 1;
				Bitmap bitmap = BitmapFactory.decodeFile(path, option);
				// The preview is set before the upload starts, so the head changes even if the
				// upload later fails.
				pic_head.setImageBitmap(bitmap);
				if (path != null) {
					sendImage(path);
				} else {
					Toast.makeText(BusinessCenterAct.this, "上传的文件路径出错", Toast.LENGTH_LONG).show();
				}

			}
		}
	}

}
