/*
 * Runs the app-update flow. It asks the server for update information and shows a confirm dialog
 * when a package URL comes back. It then downloads the package on a worker thread while a progress
 * dialog tracks it, and hands the file to the system installer. The main-thread handler and the
 * downloadDialog field are shared by the worker and the UI, and checkUpdateInfo starts the chain;
 * each later step runs from the previous step's callback.
 */
package com.lp.recruiment.tools;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.UpdateParam;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 版本更新：取更新信息，提示更新，下载安装包并交给安装程序
 */
public class UpdateManger {
	private static final String TAG = "UpdateManger";
	private Context mContext;
	private ProgressDialog downloadDialog;
	/**
	 * Bound to the main looper, so progress updates and the final result run on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public UpdateManger(Context context) {
		this.mContext = context;
	}

	/** 取服务器的更新信息（安装包地址）后弹出更新提示 */
	public void checkUpdateInfo() {
		ArrayList<String> param = new ArrayList<String>();
		ArrayList<String> value = new ArrayList<String>();
		param.add("device");
		// Sent as the POST field device=1.
		value.add("1");
		HttpApi.generalRequest(BaseParam.URL_GET_UPDATE, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				try {
					// An empty reply from a network error, or a reply without a "data" object,
					// throws here and ends in the failure toast.
					JSONObject data = new JSONObject(result).getJSONObject("data");
					UpdateParam up = new Gson().fromJson(data.toString(), UpdateParam.class);
					// Any non-empty aosurl opens the dialog; no version comparison is made here.
					if (up.getAosurl() == null || up.getAosurl().equals("")) {
						AppTools.getToast(mContext, "版本更新失败！");
					} else {
						showNoticeDialog(up.getAosurl());
					}
				} catch (Exception e) {
					AppTools.getToast(mContext, "版本更新失败！");
				}
			}
		}, param, value, true, false);
	}

	private void showNoticeDialog(final String apkUrl) {
		new AlertDialog.Builder(mContext).setTitle("软件版本更新")
				.setMessage("发现新版本，是否立即更新？")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Relative package paths are resolved against BaseParam.URL, the same way
						// HttpApi resolves request paths.
						showDownloadDialog(apkUrl.startsWith("http") ? apkUrl : BaseParam.URL + apkUrl);
					}
				})
				.setNegativeButton("以后再说", null).show();
	}

	private void showDownloadDialog(final String apkUrl) {
		downloadDialog = new ProgressDialog(mContext);
		downloadDialog.setTitle("正在下载新版本");
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// A maximum of 100 lets the percentages computed in download be set directly.
		downloadDialog.setMax(100);
		// Not cancellable, so the dialog stays until the worker posts its result.
		downloadDialog.setCancelable(false);
		downloadDialog.show();
		File dir = mContext.getExternalFilesDir(null);
		// Falls back to the internal cache directory when getExternalFilesDir returns null; the
		// fixed file name means each download overwrites the previous one.
		final File apkFile = new File(dir != null ? dir : mContext.getCacheDir(), "recruiment.apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = download(apkUrl, apkFile);
				// Posted after all progress posts from download, and the handler runs them in
				// order, so the dialog is dismissed only after the last update.
				handler.post(new Runnable() {
					@Override
					public void run() {
						downloadDialog.dismiss();
						if (ok) {
							installApk(apkFile);
						} else {
							AppTools.getToast(mContext, "下载失败，请稍后重试！");
						}
					}
				});
			}
		}).start();
	}

	private boolean download(String apkUrl, File apkFile) {
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			// getContentLength returns -1 when the server sends no length, and then no progress is
			// shown.
			final int length = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(apkFile);
			byte[] buf = new byte[4096];
			int count = 0;
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				count += len;
				if (length > 0) {
					// Long arithmetic avoids int overflow, since 30,000,000 bytes times 100
					// exceeds the int range; for example, 500,000 of 2,000,000 bytes gives 25.
					final int progress = (int) (count * 100L / length);
					// One post per buffer read, which can be many thousands for a large file.
					handler.post(new Runnable() {
						@Override
						public void run() {
							downloadDialog.setProgress(progress);
						}
					});
				}
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			AppTools.debug(TAG, apkUrl + " " + e);
			return false;
		} finally {
			// Reached on both paths, so the streams and connection are released after a failure
			// too.
			AppTools.closeQuietly(out);
			AppTools.closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 交给系统安装程序 */
	private void installApk(File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Required when mContext is not an Activity, because starting an activity from another
		// context needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}
}
