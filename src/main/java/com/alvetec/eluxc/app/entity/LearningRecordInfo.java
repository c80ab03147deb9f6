package com.alvetec.eluxc.app.entity;

import com.alvetec.eluxc.app.utils.Handler_Json;
import com.alvetec.eluxc.app.utils.TLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hours of practice done, per subject, e.g. subject2 "6" and subject3 "2".
 */
public class LearningRecordInfo {
	private String subject2;
	private String subject3;

	public String getSubject2() {
		return subject2;
	}

	public void setSubject2(String subject2) {
		this.subject2 = subject2;
	}

	public String getSubject3() {
		return subject3;
	}

	public void setSubject3(String subject3) {
		this.subject3 = subject3;
	}

	/**
	 * Builds the object from the "result" object. Returns null when the JSON is malformed or has
	 * no "result" object.
	 */
	public static LearningRecordInfo parse(String json) {
		LearningRecordInfo learningRecordInfo = null;
		try {
			JSONObject obj =  new JSONObject(json);
			JSONObject obj_result=obj.getJSONObject("result");//取JSON的result对象
			learningRecordInfo = Handler_Json.JsonToBean(LearningRecordInfo.class, obj_result.toString());
		} catch (JSONException e) {
			TLog.error("LearningRecordInfo");
		}
		return learningRecordInfo;
	}
}
