/*
 * Holds a banner's image URL together with the target type and target sequence number it links to.
 * parse turns a response whose "result" is an array into a list, with one bean per element built
 * by Handler_Json.
 */
package com.alvetec.eluxc.app.entity;

import com.alvetec.eluxc.app.utils.Handler_Json;
import com.alvetec.eluxc.app.utils.TLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainBannerInfo {
	private String imgUrl;
	private String targetType;
	private String targetSequenceNbr;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetSequenceNbr() {
		return targetSequenceNbr;
	}

	public void setTargetSequenceNbr(String targetSequenceNbr) {
		this.targetSequenceNbr = targetSequenceNbr;
	}

	/***
	 * @category 解析列表：result 数组
	 * */
	public static ArrayList<MainBannerInfo> parse(String json) {
		// The list is created before parsing, so callers always get a list, never null: it is
		// empty when "result" is missing or is not an array.
		ArrayList<MainBannerInfo> list = new ArrayList<MainBannerInfo>();
		try {
			JSONObject obj =  new JSONObject(json);
			JSONArray array = obj.getJSONArray("result");//取JSON的result数组
			for (int i = 0; i < array.length(); i++) {
				// If an element is not an object, the loop stops and the earlier elements stay in
				// the list, e.g. a failure at index 2 returns 2 banners.
				list.add(Handler_Json.JsonToBean(MainBannerInfo.class, array.getJSONObject(i).toString()));
			}
		} catch (JSONException e) {
			TLog.error("MainBannerInfo");
		}
		return list;
	}

}
