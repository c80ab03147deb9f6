/*
 * Holds an order row and parses one page of orders. parse reads result.totalRows into a static
 * field and maps each element of result.data to a bean. The total is shared by all callers and is
 * overwritten by every parse that reaches "result", so getTotalRows reflects only the last page
 * parsed.
 */
package com.alvetec.eluxc.app.entity;

import com.alvetec.eluxc.app.utils.Handler_Json;
import com.alvetec.eluxc.app.utils.TLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListInfo {
	/** The total rows of the list, as the last parse read it. */
	private static String totalRows;
	private String orderSn;
	private String orderStatus;
	private String isComment;
	private String sequenceNBR;
	private String userName;
	private String userId;
	private String reservationPro;
	private String scheduleDateStr;

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getIsComment() {
		return isComment;
	}

	public void setIsComment(String isComment) {
		this.isComment = isComment;
	}

	public String getSequenceNBR() {
		return sequenceNBR;
	}

	public void setSequenceNBR(String sequenceNBR) {
		this.sequenceNBR = sequenceNBR;
	}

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

	public String getReservationPro() {
		return reservationPro;
	}

	public void setReservationPro(String reservationPro) {
		this.reservationPro = reservationPro;
	}

	public String getScheduleDateStr() {
		return scheduleDateStr;
	}

	public void setScheduleDateStr(String scheduleDateStr) {
		this.scheduleDateStr = scheduleDateStr;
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
	public static ArrayList<OrderListInfo> parse(String json) {
		// Created before the try, so a failure still returns a list (possibly empty or partial)
		// instead of null.
		ArrayList<OrderListInfo> list = new ArrayList<OrderListInfo>();
		try {
			JSONObject obj =  new JSONObject(json);
			JSONObject obj_result = obj.getJSONObject("result");//取JSON的result对象
			// optString gives "" when the key is missing. It runs before "data" is read, so a
			// response with a total but no "data" still updates the total while returning an empty
			// list.
			totalRows = obj_result.optString("totalRows");
			// For example, result {"totalRows":"25","data":[10 objects]} yields 10 beans, and
			// getTotalRows then returns "25".
			JSONArray array = obj_result.getJSONArray("data");//当前页
			for (int i = 0; i < array.length(); i++) {
				// Stops at the first element that is not an object, keeping the beans added before
				// it.
				list.add(Handler_Json.JsonToBean(OrderListInfo.class, array.getJSONObject(i).toString()));
			}
		} catch (JSONException e) {
			TLog.error("OrderListInfo");
		}
		return list;
	}

}
