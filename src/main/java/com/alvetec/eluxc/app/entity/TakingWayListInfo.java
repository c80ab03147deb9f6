/*
 * Holds one row for a phase of payment: the order, the user, the full amount and the amount still
 * to pay. parse reads a response whose "result" is a plain array and builds one bean per element
 * with Handler_Json. A malformed response yields an empty or partial list, never null.
 */
package com.alvetec.eluxc.app.entity;

import com.alvetec.eluxc.app.utils.Handler_Json;
import com.alvetec.eluxc.app.utils.TLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakingWayListInfo {
	private String phaseCode;
	/**
	 * Amounts are kept as text, so they must be parsed before any arithmetic, and the format is
	 * whatever the server sends.
	 */
	private String stillPayAmount;
	private String userName;
	private String amount;
	private String orderSn;
	private String idCard;
	private String userId;

	public String getPhaseCode() {
		return phaseCode;
	}

	public void setPhaseCode(String phaseCode) {
		this.phaseCode = phaseCode;
	}

	public String getStillPayAmount() {
		return stillPayAmount;
	}

	public void setStillPayAmount(String stillPayAmount) {
		this.stillPayAmount = stillPayAmount;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/***
	 * @category 解析列表：result 数组
	 * */
	public static ArrayList<TakingWayListInfo> parse(String json) {
		// Returned even when parsing fails, so callers can iterate it without a null check.
		ArrayList<TakingWayListInfo> list = new ArrayList<TakingWayListInfo>();
		try {
			JSONObject obj =  new JSONObject(json);
			// Unlike the paged lists, there is no "data" or "totalRows" here: "result" itself must
			// be the array, or the list stays empty.
			JSONArray array = obj.getJSONArray("result");//取JSON的result数组
			for (int i = 0; i < array.length(); i++) {
				// One failed element ends the loop; the beans before it are kept.
				list.add(Handler_Json.JsonToBean(TakingWayListInfo.class, array.getJSONObject(i).toString()));
			}
		} catch (JSONException e) {
			TLog.error("TakingWayListInfo");
		}
		return list;
	}

}
