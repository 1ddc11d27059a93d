package com.telronix.android.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * GsonHelper.
 */
public class GsonHelper {
    /**
     * Default key read by getResult(String).
     */
    protected static final String RESULT = "result";

    /**
     * Results model T.
     *
     * @param <T>      the type parameter
     * @param json     the json
     * @param classOff the class off
     * @return the t
     */
    public static <T> T getResultModel(String json, Class<T> classOff) {
        // Yields null when the input is not JSON or lacks the "result" key.
        return getModel(getResult(json), classOff);
    }

    /**
     * Result string.
     *
     * @param json the json
     * @return the string
     */
    public static String getResult(String json) {
        return getResult(json, RESULT);
    }

    /**
     * Model t.
     *
     * @param <T>      the type parameter
     * @param json     the json
     * @param classOff the class off
     * @return the t
     */
    public static <T> T getModel(String json, Class<T> classOff) {
        return getModel(json, classOff, false);
    }

    /**
     * Model t.
     *
     * @param <T>                the type parameter
     * @param json               the json
     * @param classOff           the class off
     * @param onlyExposeAnnotate the only expose annotate
     * @return the t
     */
    public static <T> T getModel(String json, Class<T> classOff, boolean onlyExposeAnnotate) {
        // Returns null for null, empty or non-JSON input, and when Gson reports a syntax error. A
        // new Gson instance is built on every call.
        T model = null;
        boolean isJson = isJson(json);
        try {
            if (isJson) {
                Gson gson;
                if (onlyExposeAnnotate) {
                    // With this flag, only fields annotated with @Expose are mapped.
                    gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                } else {
                    gson = new Gson();
                }
                model = gson.fromJson(json, classOff);
            }
        } catch (JsonSyntaxException e) {
            Logs.i("json getModel:" + e.getMessage());
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Result string.
     *
     * @param json   the json
     * @param result the result
     * @return the string
     */
    public static String getResult(String json, String result) {
        // Returns null when the input is not JSON or the key is missing. getString turns
        // non-string values into their text form.
        String jsonString = null;
        boolean isJson = isJson(json);
        if (!isJson) {
            return jsonString;
        }
        JSONTokener jsonParser = new JSONTokener(json);
        JSONObject object;
        try {
            object = (JSONObject) jsonParser.nextValue();
            jsonString = object.getString(result);

        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Result int.
     *
     * @param json   the json
     * @param result the result
     * @return the int
     */
    public static int getResultInt(String json, String result) {
        // Every failure returns -100, which callers cannot tell apart from a stored value of -100.
        int jsonInt = -100;
        boolean isJson = isJson(json);
        if (!isJson) {
            return jsonInt;
        }
        JSONTokener jsonParser = new JSONTokener(json);
        JSONObject object;
        try {
            object = (JSONObject) jsonParser.nextValue();
            jsonInt = object.getInt(result);

        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }
        return jsonInt;
    }

    /**
     * 判断字符串是否属于json格式
     *
     * @param json the json
     * @return boolean
     */
    public static boolean isJson(String json) {
        boolean isJson = false;
        if (json != null && json.length() != 0) {
            // Accepts any value Gson's parser can read, not just objects, so input passing here
            // may still fail in the org.json parsing done by the callers.
            JsonParser parser = new JsonParser();
            try {
                parser.parse(json);
                isJson = true;
            } catch (JsonParseException ignored) {
            }

        }
        return isJson;
    }

    /**
     * 判断字符串是否包含指定关键字
     *
     * @param json the json
     * @param key  the key
     * @return boolean
     */
    public static boolean hasKey(String json, String key) {
        boolean isJson = false;
        boolean isJsonString = isJson(json);
        // True only when the top level is an object that contains key. Other valid JSON gives
        // false.
        if (isJsonString && json != null && key != null) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                isJson = jsonObject.has(key);
            }
        }
        return isJson;
    }

}
