/*
 * Reads single fields from JSON text with org.json and converts objects to and from JSON with
 * Gson. The three field readers parse the whole string on every call. On any JSONException they
 * print the stack trace and return a default of empty string, 0 or false, so a missing key looks
 * the same as a stored default. The Gson methods build a fresh Gson per call that handles only
 * fields marked @Expose. toJsonArray and toJsonObject return null when the text does not parse.
 */
package com.alrevo.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GsonUtils {

    public static String getJson(String jsonStr, String key) {
        String returnStr = "";
        try {
            returnStr = new JSONObject(jsonStr).getString(key);
            return returnStr;
        } catch (JSONException e) {
            e.printStackTrace();
            return returnStr;
        }

    }

    public static int getIntJson(String jsonStr, String key) {
        int i = 0;
        try {
            // Example: reading key b from {"a":5} throws, so 0 is returned.
            i = new JSONObject(jsonStr).getInt(key);
            return i;
        } catch (JSONException e) {
            e.printStackTrace();
            return i;
        }

    }

    public static boolean getBooleanJson(String jsonStr, String key) {
        boolean b = false;
        try {
           b = new JSONObject(jsonStr).getBoolean(key);
            return b;
        } catch (JSONException e) {
            e.printStackTrace();
            return b;
        }
    }


    private GsonUtils() {
    }

    /**
     * 将对象转换成json格式
     */
    public static <T> String toJson(T object) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Fields without @Expose are skipped, so an object of a class with none serialises to {}.
        Gson gson = gsonBuilder.excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(object);
    }

    /**
     * 将json转成bean (也可以通过第二个参数classOfT, type为泛型, 用法
     * Gson.fromJson(json(), new TypeToken<User<String,String>>(){}.getType())
     * );
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseJSON(String json, Class<T> classOfT) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.excludeFieldsWithoutExposeAnnotation().create();
        // Gson parse errors are not caught here and reach the caller, unlike the org.json helpers
        // above.
        return gson.fromJson(json, classOfT);
    }

    @SuppressWarnings("unchecked")
    public static <T> T parseJSONArray(String json, Type typeOfT) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.excludeFieldsWithoutExposeAnnotation().create();
        // typeOfT can be a generic Type, such as one from a TypeToken, so collection element types
        // survive parsing.
        return gson.fromJson(json, typeOfT);
    }


    /**
     * JSONARRAY, null if the string cannot be parsed
     */
    public static JSONArray toJsonArray(String typeOfT) {

        JSONArray jsonarray = null;
        try {
            jsonarray = new JSONArray(typeOfT);
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonarray;
        }
        return jsonarray;
    }

    /**
     * JSONOBJECT, null if the string cannot be parsed
     */
    public static JSONObject toJsonObject(String typeOfT) {
        JSONObject jsonobject = null;
        try {
            jsonobject = new JSONObject(typeOfT);
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonobject;
        }
        return jsonobject;
    }
}
