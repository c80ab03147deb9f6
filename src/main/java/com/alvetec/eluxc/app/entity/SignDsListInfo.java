package com.alvetec.eluxc.app.entity;

import com.alvetec.eluxc.app.utils.Handler_Json;
import com.alvetec.eluxc.app.utils.TLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignDsListInfo {
	/** The total rows of the list, as the last parse read it. */
	private static String totalRows;
	private String userName;
	private String userId;
	private String publicUserType;
	private String relationShip;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPublicUserType() {
		return publicUserType;
	}

	public void setPublicUserType(String publicUserType) {
		this.publicUserType = publicUserType;
	}

	public String getRelationShip() {
		return relationShip;
	}

	public void setRelationShip(String relationShip) {
		this.relationShip = relationShip;
	}

	/**
	 * The total that the last parse read from "result", e.g. "12"; null before any parse.
	 */
	public static String getTotalRows() {
		return totalRows;
	}

	/***
	 * @category 解析列表：result 的 data 数组与 totalRows 总数
	 * */
	public static ArrayList<SignDsListInfo> parse(String json) {
		ArrayList<SignDsListInfo> list = new ArrayList<SignDsListInfo>();
		try {
			JSONObject obj =  new JSONObject(json);
			JSONObject obj_result = obj.getJSONObject("result");//取JSON的result对象
			totalRows = obj_result.optString("totalRows");
			JSONArray array = obj_result.getJSONArray("data");//当前页
			for (int i = 0; i < array.length(); i++) {
				list.add(Handler_Json.JsonToBean(SignDsListInfo.class, array.getJSONObject(i).toString()));
			}
		} catch (JSONException e) {
			TLog.error("SignDsListInfo");
		}
		return list;
	}

}
