package request;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

import collect.MemberMap;
import json.JsonValue;

/**
 * The JSON object that requests are built in and responses are read from. toString() gives the
 * JSON text; ADAPTER lets Retrofit's Gson converter send exactly that text and parse a response
 * object into one.
 */
public final class RequestParams {
    public final MemberMap members = new MemberMap();

    public static final TypeAdapter<RequestParams> ADAPTER = new TypeAdapter<RequestParams>() {
        @Override
        public void write(JsonWriter out, RequestParams value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.jsonValue(value.toString());
            }
        }

        @Override
        public RequestParams read(JsonReader in) throws IOException {
            JsonElement element = JsonParser.parseReader(in);
            RequestParams params = new RequestParams();
            if (element.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                    params.members.put(entry.getKey(), new JsonValue(entry.getValue()));
                }
            }
            return params;
        }
    };

    public void put(String key, String value) {
        members.put(key, new JsonValue(value == null ? JsonNull.INSTANCE : new JsonPrimitive(value)));
    }

    public void add(String key, String value) {
        put(key, value);
    }

    public void addString(String key, String value) {
        put(key, value);
    }

    public void e(String key, String value) {
        put(key, value);
    }

    public void putNumber(String key, Number value) {
        members.put(key, new JsonValue(value == null ? JsonNull.INSTANCE : new JsonPrimitive(value)));
    }

    public void put(String key, Number value) {
        putNumber(key, value);
    }

    public void putInt(String key, Number value) {
        putNumber(key, value);
    }

    public void addNumber(String key, Number value) {
        putNumber(key, value);
    }

    public void d(String key, Number value) {
        putNumber(key, value);
    }

    @Override
    public String toString() {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, JsonValue> entry : members.entrySet()) {
            object.add(entry.getKey(), entry.getValue().element);
        }
        return object.toString();
    }
}
