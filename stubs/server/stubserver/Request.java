// Stand-in for the recruitment backend: one parsed HTTP request (query, urlencoded form and multipart fields alike).
package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
	public String path;
	public final Map<String, String> params = new LinkedHashMap<>();
	public final Map<String, byte[]> files = new LinkedHashMap<>();
	/** 上传文件的原文件名，按字段名 */
	final Map<String, String> fileNames = new HashMap<>();
	private final Store store;

	Request(Store store, String path, String query, String contentType, byte[] body) {
		this.store = store;
		this.path = path;
		form(query);
		String ct = contentType == null ? "" : contentType;
		if (ct.toLowerCase().startsWith("multipart/"))
			multipart(ct, body);
		else if (body.length > 0)
			form(new String(body, StandardCharsets.UTF_8));
	}

	public String p(String name) {
		String v = params.get(name);
		return v == null || v.equals("null") ? "" : v;
	}

	public int i(String name, int def) {
		try {
			return Integer.parseInt(p(name).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public JsonObject user() {
		String token = p("token");
		return token.isEmpty() ? null : store.find("accounts", "token", token);
	}

	private void form(String s) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				params.put(k, v);
			}
		}
	}

	private void multipart(String ct, byte[] body) {
		String boundary = null;
		for (String part : ct.split(";")) {
			part = part.trim();
			if (part.toLowerCase().startsWith("boundary="))
				boundary = part.substring(9).replace("\"", "");
		}
		if (boundary == null)
			return;
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break;
			int next = indexOf(body, delim, start);
			int end = next < 0 ? body.length : next;
			part(body, start, end);
			pos = next;
		}
	}

	private void part(byte[] body, int start, int end) {
		if (start < end && body[start] == '\r') start++;
		if (start < end && body[start] == '\n') start++;
		int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
		if (head < 0 || head > end)
			return;
		String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
		int from = head + 4;
		int to = end;
		if (to - 2 >= from && body[to - 2] == '\r' && body[to - 1] == '\n')
			to -= 2;
		else if (to - 1 >= from && body[to - 1] == '\n')
			to -= 1;
		String name = attr(headers, "name");
		String fileName = attr(headers, "filename");
		if (name == null)
			return;
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(body, from, to - from);
		if (fileName != null) {
			files.put(name, data.toByteArray());
			fileNames.put(name, fileName);
		} else {
			params.put(name, new String(data.toByteArray(), StandardCharsets.UTF_8));
		}
	}

	private static String attr(String headers, String key) {
		for (String line : headers.split("\r\n")) {
			if (!line.toLowerCase().startsWith("content-disposition"))
				continue;
			for (String seg : line.split(";")) {
				seg = seg.trim();
				if (seg.startsWith(key + "=")) {
					String v = seg.substring(key.length() + 1);
					return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
				}
			}
		}
		return null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
