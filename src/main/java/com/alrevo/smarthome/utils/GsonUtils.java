/*
 * Reads single values from JSON text with org.json and converts between JSON and objects with
 * Gson. The getters return a default ("", 0 or false) and print a stack trace when the text cannot
 * be parsed or the key is missing or of the wrong kind. The toJsonArray and toJsonObject helpers
 * return null instead. Each Gson call builds a new instance that only reads and writes fields
 * marked @Expose.
 */
package com.alrevo.smarthome.utils;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson工具类
 */
public final class GsonUtils {

    /**
     * 通过键读取JSON字符串中的值
     */
    public static String getJson(String jsonData, String key) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            result = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 通过键读取JSON字符串中的值
     */
    public static int getIntJson(String jsonData, String key) {
        // The default of 0 cannot be told apart from a stored 0, so check for the key first when
        // that matters.
        int result = 0;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            result = jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean getBooleanJson(String jsonData, String key) {
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            result = jsonObject.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将JSON字符串转换为指定类型的对象.
     *
     * @param json JSON字符串
     * @param pojo 类型Class
     */
    public static <T> T parseJSON(String json, Class<T> pojo) {
        // Fields without @Expose keep their default values after parsing, since
        // excludeFieldsWithoutExposeAnnotation skips them.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, pojo);
    }
    /**
     * 将JSON字符串转换为集合对象.
     *
     * @param json JSON字符串
     * @param type 类型Type
     */
    public static <T> T parseJSONArray(String json, Type type) {
        // Pass a generic Type, such as one from Gson's TypeToken, to get a typed List or other
        // collection.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, type);
    }
    /**
     * 对象转换为Json.
     */
    public static <T> String toJson(T pojo) {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(pojo);
    }

    public static JSONArray toJsonArray(String json) {
        // Returns null rather than an empty array when json is not a valid JSON array.
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }
    public static JSONObject toJsonObject(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    

    /**
     * Private so this static-only class cannot be instantiated.
     */
    private GsonUtils() {
    }



}
