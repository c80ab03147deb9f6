package com.alvetec.eluxc.app.entity;

import com.alvetec.eluxc.app.utils.TLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The upload token of a storage space, as the server issues it.
 */
public class QiNiuTokenModel {

	/**
	 * Reads "token" of the "result" object. Returns null when the JSON is malformed or has no
	 * "result" object, and "" when the result holds no token.
	 */
	public static String getToken(String json) {
		String token = null;
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject obj_result = obj.getJSONObject("result");//取JSON的result对象
			token = obj_result.optString("token");
		} catch (JSONException e) {
			TLog.error("QiNiuTokenModel");
		}
		return token;
	}
}
