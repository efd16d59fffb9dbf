package json;

import com.google.gson.JsonElement;

/** One JSON value of a RequestParams member (string, number, boolean, null, array or object). */
public final class JsonValue {
    public final JsonElement element;

    public JsonValue(JsonElement element) {
        this.element = element;
    }

    public boolean asBoolean() {
        return element.getAsBoolean();
    }

    public String asString() {
        return element.getAsString();
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
