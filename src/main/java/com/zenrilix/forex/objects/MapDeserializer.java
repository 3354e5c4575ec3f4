/*
 * Gson deserializer that turns a JSON object into a HashMap, decoding every value as the type
 * given to the constructor. A value that fails to decode is skipped, so one bad entry does not
 * fail the whole map.
 */
package com.zenrilix.forex.objects;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MapDeserializer<T, U> implements JsonDeserializer<Map<T, U>> {

    public Type type;

    public MapDeserializer(Type type) {
        this.type = type;
    }

    @Override
    public Map<T, U> deserialize(JsonElement json, Type typeOfT,
                                 JsonDeserializationContext context) throws JsonParseException {

        // Arrays, primitives and JSON null give a null map rather than an error.
        if (!json.isJsonObject()) {
            return null;
        }

        JsonObject jsonObject = json.getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
        Map<T, U> map = new HashMap<T, U>();

        for (Map.Entry<String, JsonElement> entry : entries) {
            try {
                Object resValue = context.deserialize(entry.getValue(), type);
                // The key stays a String at runtime; the cast to T is unchecked, so T should be
                // String or a callers' reads will fail.
                map.put((T) entry.getKey(), (U) resValue);
            } catch (Exception e) {
                // The stack trace is printed and decoding continues with the next entry.
                e.printStackTrace();
            }
        }

        return map;
    }
}
