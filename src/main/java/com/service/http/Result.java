/*
 * Parses a server reply into one typed value: each public method wraps the raw text through tipo,
 * then reads the key "root" as a string, double, int, array or object. tipo turns the reply into
 * {"root": reply}, so bare numbers, strings and arrays parse as well as objects. Replies carrying
 * an error are shown as a toast and give null. Every failure path ends in a toast and a null
 * return, never an exception.
 */
package com.service.http;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Result {
	
	/**
	 * Returns null when tipo rejects the reply or when "root" cannot be read as a string.
	 */
	public static String resultToString(String result, Context context) {
		String string = null;
		JSONObject json = tipo(result, context);
		if (json != null) {
			try {
				string = json.getString("root");
			} catch (JSONException e1) {
				Toast.makeText(context, e1.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		return string;
	}
	
	public static Double resultToDouble(String result, Context context) {
		Double d = null;
		JSONObject json = tipo(result, context);
		if (json != null) {
			try {
				// For example, reply "3.5" becomes {"root":3.5}, and this returns 3.5.
				d = json.getDouble("root");
			} catch (JSONException e1) {
				Toast.makeText(context, e1.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		return d;
	}
	
	public static Integer resultToInt(String result, Context context) {
		Integer i = null;
		JSONObject json = tipo(result, context);
		if (json != null) {
			try {
				i = json.getInt("root");
			} catch (JSONException e1) {
				Toast.makeText(context, e1.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		return i;
	}
	
	public static JSONArray resultToJArray(String result, Context context) {
		JSONArray jarray = null;
		JSONObject json = tipo(result, context);
		if (json != null) {
			try {				
				jarray = json.getJSONArray("root");				
			} catch (JSONException e1) {
				Toast.makeText(context, e1.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		return jarray;
	}
	
	public static JSONObject resultToJObject(String result, Context context) {
		JSONObject jobject = null;
		JSONObject json = tipo(result, context);
		if (json != null) {
			try {				
				jobject = json.getJSONObject("root");				
			} catch (JSONException e1) {
				Toast.makeText(context, e1.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		return jobject;
	}	
	
	/**
	 * Returns the wrapped object, or null after showing a toast when the reply is not valid JSON
	 * or reports an error.
	 */
	private static JSONObject tipo(String result, Context context) {
		
		JSONObject json = null;
		try {
			
			// Wrapping lets any JSON value parse; for example, "[1,2]" becomes {"root":[1,2]}. A
			// parse failure leaves json null.
			json = new JSONObject("{\"root\":" + result + "}"); 			
		}
		catch(Exception e) {			
		}
		
		if (json != null)
			try {
				// An object reply like {"error":{"message":"m"}} toasts "m" and is rejected. For a
				// non-object root, getJSONObject throws and control falls to the next check.
				String tipo = json.getJSONObject("root").getJSONObject("error").getString("message").toString();
				Toast.makeText(context, tipo, Toast.LENGTH_LONG).show();
				json = null;								
			} catch (Exception e) {
				try {
					// Next, an object with a "descrip" key is also treated as an error message. If
					// neither key is found, the wrapped reply is returned unchanged.
					String tipo = json.getJSONObject("root").getString("descrip").toString();
					Toast.makeText(context, tipo, Toast.LENGTH_LONG).show();
					json = null;
				} catch (Exception e1) { }
			}
		else
			Toast.makeText(context, "a message is received, but could not identify the type", Toast.LENGTH_LONG).show();	
		return json;
	}	

}
