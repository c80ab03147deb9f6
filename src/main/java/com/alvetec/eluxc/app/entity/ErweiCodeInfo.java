/*
 * Reads the "result" object of a JSON reply into an ErweiCodeInfo carrying a code type, a member
 * number and a code URL.
 */
package com.alvetec.eluxc.app.entity;

import com.alvetec.eluxc.app.utils.Handler_Json;
import com.alvetec.eluxc.app.utils.TLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ErweiCodeInfo {
	private String qrcodeType;
	private String vipNo;
	private String qrcodeUrl;
	
	public String getQrcodeType() {
		return qrcodeType;
	}
	public void setQrcodeType(String qrcodeType) {
		this.qrcodeType = qrcodeType;
	}
	public String getVipNo() {
		return vipNo;
	}
	public void setVipNo(String vipNo) {
		this.vipNo = vipNo;
	}
	public String getQrcodeUrl() {
		return qrcodeUrl;
	}
	public void setQrcodeUrl(String qrcodeUrl) {
		this.qrcodeUrl = qrcodeUrl;
	}
	public static ErweiCodeInfo parse(String json) {
		// Starts as null, so a JSONException (malformed text or no "result" object) makes parse
		// return null after logging.
		ErweiCodeInfo erweicodeInfo = null;
		try {
			JSONObject obj =  new JSONObject(json);
			JSONObject obj_result=obj.getJSONObject("result");//取JSON的result对象
			// The whole "result" object is handed back as text to Handler_Json for field mapping.
			erweicodeInfo=Handler_Json.JsonToBean(ErweiCodeInfo.class,obj_result.toString());
		} catch (JSONException e) {
			TLog.error("ErweiCodeInfo");
		}
		return erweicodeInfo;
	}	
}
