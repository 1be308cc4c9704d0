// Stand-in for the recruitment backend's database: in-memory tables plus the seed dictionaries (stubs/server/seed.json).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {
	public final JsonObject seed;
	private final Map<String, List<JsonObject>> tables = new HashMap<>();
	private final Map<String, Integer> lastId = new HashMap<>();

	Store() throws IOException {
		String file = System.getProperty("recruitment.seed", "stubs/server/seed.json");
		try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
			seed = JsonParser.parseReader(in).getAsJsonObject();
		}
	}

	public synchronized List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	public synchronized JsonObject insert(String table, JsonObject row) {
		int last = lastId.getOrDefault(table, 0);
		String id = str(row, "id");
		if (id == null || id.isEmpty()) {
			row.addProperty("id", String.valueOf(++last));
		} else {
			try {
				last = Math.max(last, Integer.parseInt(id));
			} catch (NumberFormatException e) {
				// 非数字 id 照存
			}
		}
		lastId.put(table, last);
		table(table).add(row);
		return row;
	}

	public synchronized JsonObject find(String table, String key, String value) {
		for (JsonObject row : table(table))
			if (value != null && value.equals(str(row, key)))
				return row;
		return null;
	}

	public synchronized List<JsonObject> where(String table, String key, String value) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject row : table(table))
			if (value != null && value.equals(str(row, key)))
				out.add(row);
		return out;
	}

	public synchronized boolean delete(String table, String id) {
		return table(table).removeIf(row -> id != null && id.equals(str(row, "id")));
	}

	public String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	static String str(JsonObject row, String key) {
		JsonElement e = row.get(key);
		return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
	}
}
