package com.lp.recruiment.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 常用工具方法
 */
public class AppTools {

	public static void debug(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	/** json 中是否有这个键 */
	public static boolean checkJson(JSONObject json, String key) {
		return json != null && json.has(key);
	}

	/** 是否有可用网络 */
	public static boolean hasInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void getToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 居中显示的提示 */
	public static void getCustomToast(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static boolean checkStringNoNull(String str) {
		return str != null && str.trim().length() > 0;
	}

	/** 毫秒时间戳转日期 yyyy-MM-dd */
	public static String timestampToDate(String time) {
		return format(time, 1, "yyyy-MM-dd");
	}

	/** 秒时间戳转日期时间 yyyy-MM-dd HH:mm */
	public static String timestampToDate3(String time) {
		return format(time, 1000, "yyyy-MM-dd HH:mm");
	}

	private static String format(String time, long unit, String pattern) {
		try {
			return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(time.trim()) * unit));
		} catch (Exception e) {
			return "";
		}
	}

	/** 11位大陆手机号 */
	public static boolean chekPhone(String phone) {
		return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
	}

	public static boolean checkMobileNumber(String phone) {
		return chekPhone(phone);
	}

	public static boolean checkEmail(String email) {
		return email != null
				&& Pattern.matches("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$", email);
	}

	/** 密码不能含空格 */
	public static boolean checkPwdNull(String pwd) {
		return pwd != null && !Pattern.compile("\\s").matcher(pwd).find();
	}

	// 聊天账号：求职者 job_+mid，企业 bus_+cid
	public static String getChatAccountForJob(String mid) {
		return "job_" + mid;
	}

	public static String getChatPwdForJob(String mid) {
		return "job_" + mid + "_pwd";
	}

	public static String getChatAccountForBusiness(String cid) {
		return "bus_" + cid;
	}

	public static String getChatPwdForBusiness(String cid) {
		return "bus_" + cid + "_pwd";
	}

	public static boolean ExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** SD卡根目录，没有SD卡时为空串 */
	public static String getSDPath() {
		if (!ExistSDCard()) {
			return "";
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static boolean checkFileExists(String path) {
		return path != null && new File(path).exists();
	}

	/** 下载网络图片，isSave 为 true 时存到 savePath */
	public static Drawable getHttpDrawableAndSave(String url, String savePath, boolean isSave)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		byte[] data;
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			data = bos.toByteArray();
		} finally {
			conn.disconnect();
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null) {
			throw new IOException("not an image: " + url);
		}
		if (isSave) {
			File file = new File(savePath);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		}
		return new BitmapDrawable(bitmap);
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** Closes a stream if there is one, ignoring a failure to close. */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
