// Stand-in for Gson's LinkedTreeMap under its obfuscated name: an ordered, serializable map whose
// d(key) gives the entry node (field q = the value), or null when the key is absent.
package d.f.c.c0;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class r<K, V> extends LinkedHashMap<K, V> {

    public static final class e_2<K, V> {
        public final K p;
        public final V q;

        e_2(K key, V value) {
            this.p = key;
            this.q = value;
        }
    }

    public e_2<K, V> d(Object key) {
        if (!containsKey(key)) return null;
        @SuppressWarnings("unchecked") K k = (K) key;
        return new e_2<>(k, get(key));
    }

    /** Reads a reply body as Gson reads untyped values: objects as r, arrays as ArrayList, numbers as Double. */
    public static final JsonDeserializer<HashMap<String, Object>> BODY = (json, type, context) -> {
        HashMap<String, Object> body = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            body.put(entry.getKey(), value(entry.getValue()));
        }
        return body;
    };

    static Object value(JsonElement json) {
        if (json.isJsonObject()) {
            r<String, Object> map = new r<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), value(entry.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement item : json.getAsJsonArray()) list.add(value(item));
            return list;
        }
        if (json.isJsonNull()) return null;
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isNumber()) return primitive.getAsDouble();
        return primitive.getAsString();
    }
}
