/* Stand-in for the app's backend (see BackendServer): its in-memory data. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The server's data: each seed file of data/ is read once, on first use, and then kept and changed in memory,
 * so what one request stores the next one sees. Each server has its own store.
 */
public class Store {
    private final Map<String, JsonElement> seeds = new HashMap<>();
    private final Sessions sessions = new Sessions();
    private final Orders orders = new Orders();
    private final Watches watches = new Watches(this);

    public Sessions sessions() {
        return sessions;
    }

    public Orders orders() {
        return orders;
    }

    public Watches watches() {
        return watches;
    }

    /**
     * The bytes of the file data/&lt;name&gt; (a file the server offers for download).
     */
    public byte[] file(String name) {
        try (InputStream in = Store.class.getResourceAsStream("data/" + name)) {
            if (in == null) {
                throw new IllegalStateException("no file backend/data/" + name);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("file backend/data/" + name + " unreadable", e);
        }
    }

    /**
     * For tests: forgets what was changed in the seed data; each file is read afresh on its next use.
     */
    public void resetSeeds() {
        seeds.clear();
    }

    /**
     * The data of data/&lt;name&gt; (e.g. "cities.json"), the same object on every call.
     */
    public JsonElement load(String name) {
        JsonElement data = seeds.get(name);
        if (data == null) {
            try (InputStream in = Store.class.getResourceAsStream("data/" + name)) {
                if (in == null) {
                    throw new IllegalStateException("no seed file backend/data/" + name);
                }
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    data = JsonParser.parseReader(reader);
                }
            } catch (IOException e) {
                throw new IllegalStateException("seed file backend/data/" + name + " unreadable", e);
            }
            seeds.put(name, data);
        }
        return data;
    }
}
