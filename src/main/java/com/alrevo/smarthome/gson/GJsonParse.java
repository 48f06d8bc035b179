/*
 * Deserializes JSON into any caller-given Type with Gson, returning null on any exception.
 */
package com.alrevo.smarthome.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GJsonParse {
	
	public static Object parseJSONArray(String json,Type type){
		Object retObject = null;
		try{
		Gson json1 = new Gson();
		retObject = json1.fromJson(json,type);
		}catch(Exception e){
		}
		return retObject;
	}
}
