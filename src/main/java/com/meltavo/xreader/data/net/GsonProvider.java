/*
 * Supplies one shared Gson with two custom adapters, reached through the lazily created
 * getInstance singleton. One adapter trims a UserInfo's user id at its last '.', and the other
 * reads every JSON null String as "".
 */
package com.meltavo.xreader.data.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meltavo.xreader.data.model.UserInfo;

import java.io.IOException;
import java.lang.reflect.Type;

public class GsonProvider {

    private static final String TAG = "b";

    /**
     * volatile ensures another thread that sees a non-null instance also sees it fully
     * constructed, which the double-checked lock in getInstance relies on.
     */
    private static volatile GsonProvider instance;

    private Gson gson;

    /**
     * The constructor is public, so calling new GsonProvider() outside getInstance builds a
     * separate Gson with the same two adapters.
     */
    public GsonProvider() {
        this.gson = new GsonBuilder()
                .registerTypeAdapter(UserInfo.class, userInfoAdapter)
                .registerTypeAdapter(String.class, stringAdapter)
                .create();
    }

    /**
     * The outer null test skips the lock once the instance is set. The second test inside the lock
     * stops two racing threads from both creating an instance.
     */
    public static GsonProvider getInstance() {
        if (instance == null) {
            synchronized (GsonProvider.class) {
                if (instance == null) instance = new GsonProvider();
            }
        }
        return instance;
    }

    public Gson getGson() {
        return this.gson;
    }

    /**
     * Cuts the user id off at its last '.'
     */
    private static final JsonDeserializer userInfoAdapter = new JsonDeserializer() {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Uses a fresh plain Gson instead of the context. Calling context.deserialize for
            // UserInfo would reach this adapter again and recurse. The plain Gson also lacks
            // stringAdapter, so UserInfo strings keep JSON nulls as null.
            UserInfo res = new Gson().fromJson(json, typeOfT);
            if (res != null && res.getUserId() != null) {
                // Example: "1024.5" gives "1024", "a.b.c" gives "a.b", ".x" gives "", and an id
                // with no '.' is kept as is.
                int index = res.getUserId().lastIndexOf(".");
                if (index >= 0) {
                    res.setUserId(res.getUserId().substring(0, index));
                }
            }
            return res;
        }
    };

    /**
     * Reads a JSON null as an empty string
     */
    public static final TypeAdapter<String> stringAdapter = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            try {
                // Null is written as JSON null. A value that was read as "" from a JSON null is
                // therefore written back as "", not null.
                if (value == null)
                    out.nullValue();
                else {
                    out.value(value);
                }
            } catch (Exception e) {
                // Errors from the writer are printed and not rethrown.
                e.printStackTrace();
            }
        }

        @Override
        public String read(JsonReader in) throws IOException {
            try {
                // This adapter is registered for String.class, so every String field parsed by
                // this Gson gets "" for a JSON null, as in {"name":null}. A key that is absent
                // never reaches the adapter, so its field stays null.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return "";
                }
                // A JSON number comes back as its text, for example 12 gives "12". Other
                // non-string tokens throw and end in the catch, which skips them and also
                // returns "".
                return in.nextString();
            } catch (Exception e) {
                e.printStackTrace();
                in.skipValue();
                return "";
            }
        }
    };


}
