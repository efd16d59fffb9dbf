package collect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import json.JsonValue;

/** The members of a RequestParams, by name in insertion order; size is their count. */
public final class MemberMap {
    private final LinkedHashMap<String, JsonValue> map = new LinkedHashMap<>();
    public int size;

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public JsonValue get(String key) {
        return map.get(key);
    }

    public void put(String key, JsonValue value) {
        map.put(key, value);
        size = map.size();
    }

    public Set<Map.Entry<String, JsonValue>> entrySet() {
        return map.entrySet();
    }
}
