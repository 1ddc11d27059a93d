/*
 * Turns JSON text into model objects or a single top-level string field, after checking with
 * isJson that the text parses at all; each entry point returns null instead of throwing when the
 * text is null, empty or does not parse. getModel builds a fresh Gson on every call, so no parser
 * state is shared between calls.
 */
package com.beldania.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GsonUtils {
    protected static final String TAG = "GsonUtils";

    /**
     * Same as the three-argument form with all fields considered, not only annotated ones.
     */
    public static <T> T getModel(String json, Class<T> clazz) {
        return getModel(json, clazz, false);
    }

    public static <T> T getModel(String json, Class<T> clazz, boolean isParseExpose) {
        boolean isJson = isJson(json);
        T model = null;
        try {
            if (isJson) {
                Gson gson2;
                // With isParseExpose set, Gson maps only fields annotated with Expose and leaves
                // the rest at their defaults.
                if (isParseExpose) {
                    gson2 = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                } else {
                    gson2 = new Gson();
                }
                model = gson2.fromJson(json, clazz);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
        return model;
    }

    /**
     * Only a top-level object yields a value: for "[1]" isJson passes but nextValue returns an
     * array, so null comes back; a missing key makes getString throw, which also gives null.
     */
    public static String getResult(String json, String param) {
        if (!isJson(json)) {
            return null;
        }
        JSONTokener jsonParser = new JSONTokener(json);
        try {
            Object value = jsonParser.nextValue();
            if (!(value instanceof JSONObject)) {
                return null;
            }
            return ((JSONObject) value).getString(param);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isJson(String src) {
        if (src == null) {
            return false;
        }
        if (src.length() == 0) {
            return false;
        }
        try {
            new JsonParser().parse(src);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }
}
