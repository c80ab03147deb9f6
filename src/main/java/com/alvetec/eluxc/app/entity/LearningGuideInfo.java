/*
 * Reads the "result" object of a JSON reply into a LearningGuideInfo holding a single body-text
 * field.
 */
package com.alvetec.eluxc.app.entity;

import com.alvetec.eluxc.app.utils.Handler_Json;
import com.alvetec.eluxc.app.utils.TLog;

import org.json.JSONException;
import org.json.JSONObject;

public class LearningGuideInfo {
	private String contentBody;

	public String getContentBody() {
		return contentBody;
	}

	public void setContentBody(String contentBody) {
		this.contentBody = contentBody;
	}
	 
	public static LearningGuideInfo parse(String json) {
		// Stays null when the JSON is malformed or lacks a "result" object, so callers must handle
		// a null return.
		LearningGuideInfo learningGuideInfo = null;
		try {
			JSONObject obj =  new JSONObject(json);
			JSONObject obj_result=obj.getJSONObject("result");//取JSON的result对象
			learningGuideInfo=Handler_Json.JsonToBean(LearningGuideInfo.class,obj_result.toString());
		} catch (JSONException e) {
			TLog.error("SignDsListInfo");
		}
		return learningGuideInfo;
	}	
}
