/*
 * Sends form-encoded requests to the app server on a new thread per call and hands the reply text
 * back on the main thread; it also builds GET addresses for web pages. generalRequest encodes the
 * fields on the caller's thread, and request does the blocking HttpURLConnection work. getUrl and
 * encodeParams are shared with setWebUrl, so both resolve paths and encode fields the same way.
 */
package com.lp.recruiment.tools;

import android.os.Handler;
import android.os.Looper;

import com.lp.recruiment.vo.BaseParam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 网络请求：param/value 为一一对应的表单字段，UTF-8 编码。
 */
public class HttpApi {
	private static final String TAG = "HttpApi";

	public static interface HttpRequestListener<T> {
		void requestListener(T result);
	}

	/**
	 * 在后台线程请求 BaseParam.URL + path（path 以 http 开头时原样使用），应答正文在主线程交给 listener。
	 * isPost 为 true 时以 POST 表单发送，否则以 GET 查询串发送（调用处都传 true）；
	 * 第二个标志在调用处看不出作用，不影响请求。
	 * 网络出错时 listener 收到空串，调用者解析失败即按网络错误提示。
	 */
	public static void generalRequest(final String path,
			final HttpRequestListener<String> listener, ArrayList<String> param,
			ArrayList<String> value, final boolean isPost, boolean flag) {
		// Encoded before the thread starts, so later changes to the caller's lists do not affect
		// this request.
		final String body = encodeParams(param, value);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result;
				try {
					result = request(getUrl(path), body, isPost);
				} catch (IOException e) {
					AppTools.debug(TAG, path + " " + e);
					// Any I/O failure, including an HTTP error status, becomes an empty reply
					// rather than an exception; getInputStream throws for error statuses.
					result = "";
				}
				final String reply = result;
				// Posting through a Handler on the main looper lets listeners update views
				// directly.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.requestListener(reply);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 拼出带参数的网页地址（GET 查询串）
	 */
	public static String setWebUrl(String url, ArrayList<String> param,
			ArrayList<String> value) {
		String query = encodeParams(param, value);
		String full = getUrl(url);
		if (query.length() == 0) {
			return full;
		}
		// Uses "&" when the address already has a query, for example a WEB_ constant ending in
		// "?param=", and "?" otherwise.
		return full + (full.contains("?") ? "&" : "?") + query;
	}

	private static String getUrl(String path) {
		// Full addresses, http or https, pass through unchanged; relative paths are appended to
		// BaseParam.URL.
		if (path.startsWith("http")) {
			return path;
		}
		return BaseParam.URL + path;
	}

	private static String encodeParams(ArrayList<String> param, ArrayList<String> value) {
		StringBuilder sb = new StringBuilder();
		if (param == null) {
			return "";
		}
		try {
			for (int i = 0; i < param.size(); i++) {
				// A missing or null value becomes an empty string, so param ["a","b"] with value
				// ["x y"] gives "a=x+y&b="; values beyond param's size are ignored.
				String v = (value != null && i < value.size()) ? value.get(i) : null;
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(param.get(i), "UTF-8")).append('=')
						.append(URLEncoder.encode(v == null ? "" : v, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run.
			e.printStackTrace();
		}
		return sb.toString();
	}

	private static String request(String url, String body, boolean isPost) throws IOException {
		// For GET, the already-encoded body becomes the query string.
		if (!isPost && body.length() > 0) {
			url = url + (url.contains("?") ? "&" : "?") + body;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (isPost) {
				byte[] data = body.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				// The length is the UTF-8 byte count, not the character count, because a
				// fixed-length stream must receive exactly that many bytes.
				conn.setFixedLengthStreamingMode(data.length);
				OutputStream out = conn.getOutputStream();
				out.write(data);
				out.close();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			// The reply is decoded as UTF-8 whatever charset the server declares.
			return bos.toString("UTF-8");
		} finally {
			// Runs on both success and failure, so the connection is always released.
			conn.disconnect();
		}
	}
}
