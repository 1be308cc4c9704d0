// Stand-in for the recruitment app's backend: a small HTTP server (com.sun.net.httpserver + Gson) answering every route the app calls.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
	public interface Handler {
		Object handle(Request r) throws Exception;
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	public final Store store;
	/** 上传或种子生成的图片，按相对路径 */
	final Map<String, byte[]> images = new ConcurrentHashMap<>();
	private final Map<String, Handler> routes = new HashMap<>();
	private final Map<String, Handler> prefixes = new HashMap<>();
	private final Map<String, String> codes = new ConcurrentHashMap<>();
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();

	private StubServer(int port) throws IOException {
		store = new Store();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(pool);
	}

	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer(port);
		AccountRoutes.register(s);
		CommonRoutes.register(s);
		SeekerRoutes.register(s);
		BusinessRoutes.register(s);
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String base() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public void route(String path, Handler h) {
		routes.put(norm(path), h);
	}

	/** 前缀路由：请求路径以 path 开头即匹配（取最长者），用于后接参数的网页 */
	void prefix(String path, Handler h) {
		prefixes.put(norm(path), h);
	}

	public String smsCode(String phone) {
		return codes.get(phone);
	}

	String newCode(String phone) {
		String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
		codes.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
		return code;
	}

	public static JsonObject ok(Object data) {
		return ok("成功", data);
	}

	public static JsonObject ok(String msg, Object data) {
		JsonObject o = new JsonObject();
		o.addProperty("status", 1);
		o.addProperty("msg", msg);
		o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
		return o;
	}

	public static JsonObject fail(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("status", 0);
		o.addProperty("msg", msg);
		return o;
	}

	/** 路由键：去掉 scheme://host、开头的 '/' 和查询串 */
	static String norm(String path) {
		int scheme = path.indexOf("://");
		if (scheme >= 0) {
			int slash = path.indexOf('/', scheme + 3);
			path = slash < 0 ? "" : path.substring(slash);
		}
		int q = path.indexOf('?');
		if (q >= 0)
			path = path.substring(0, q);
		while (path.startsWith("/"))
			path = path.substring(1);
		return path;
	}

	private Handler lookup(String path) {
		Handler h = routes.get(path);
		if (h != null)
			return h;
		String best = null;
		for (String k : prefixes.keySet())
			if (path.startsWith(k) && (best == null || k.length() > best.length()))
				best = k;
		if (best != null)
			return prefixes.get(best);
		byte[] img = images.get(path);
		if (img == null)
			for (Map.Entry<String, byte[]> e : images.entrySet())
				if (path.endsWith("/" + e.getKey()))
					img = e.getValue();
		byte[] found = img;
		return found == null ? null : r -> found;
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = norm(URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8"));
			byte[] body;
			try (InputStream in = ex.getRequestBody()) {
				body = in.readAllBytes();
			}
			Request r = new Request(store, path, ex.getRequestURI().getRawQuery(),
					ex.getRequestHeaders().getFirst("Content-Type"), body);
			Handler h = lookup(path);
			Object out;
			int code = 200;
			if (h == null) {
				code = 404;
				out = fail("not found: " + path);
			} else {
				try {
					synchronized (store) {
						out = h.handle(r);
					}
				} catch (Exception e) {
					e.printStackTrace();
					code = 500;
					out = fail(e.toString());
				}
			}
			byte[] bytes;
			String type;
			if (out instanceof byte[]) {
				bytes = (byte[]) out;
				type = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' ? "image/png"
						: bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' ? "image/gif" : "image/jpeg";
			} else if (out instanceof String) {
				bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=utf-8";
			} else {
				bytes = GSON.toJson(out == null ? fail("no data") : out).getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=utf-8";
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, bytes.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(bytes);
			}
		} finally {
			ex.close();
		}
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("recruitment.port", "8080"));
		StubServer s = start(port);
		System.out.println("Stub server at " + s.base());
	}
}
