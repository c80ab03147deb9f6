/*
 * Turns a JSON reply whose "result" object maps each key to an array of slot objects into a list
 * of AppointDayInfo, one per key. Each day holds its key text and its AppointHourInfo list. parse
 * marks every day and every slot as unselected, so callers start from a cleared selection state.
 */
package com.alvetec.eluxc.app.entity;

import com.alvetec.eluxc.app.utils.Handler_Json;
import com.alvetec.eluxc.app.utils.TLog;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointDayInfo {
	private String monthTime;
	private Boolean isSelecter;
	private ArrayList<AppointHourInfo> appointHourInfos;
	public Boolean getIsSelecter() {
		return isSelecter;
	}

	public void setIsSelecter(Boolean isSelecter) {
		this.isSelecter = isSelecter;
	}
	public String getMonthTime() {
		return monthTime;
	}

	public void setMonthTime(String monthTime) {
		this.monthTime = monthTime;
	}

	public ArrayList<AppointHourInfo> getAppointHourInfos() {
		return appointHourInfos;
	}

	public void setAppointHourInfos(ArrayList<AppointHourInfo> appointHourInfos) {
		this.appointHourInfos = appointHourInfos;
	}
	/***
	 * @category 解析按日期分组的预约时段信息
	 * */
	public static ArrayList<AppointDayInfo> parse(String json) {
		// Built before the try so that a JSONException still returns a list: empty if the top
		// level or "result" fails to parse, or holding the days already added before the failure.
		ArrayList<AppointDayInfo> list = new ArrayList<AppointDayInfo>();
		try {
			JSONObject obj =  new JSONObject(json);
			JSONObject obj_result=obj.getJSONObject("result");//取JSON的result对象
			Iterator it =  obj_result.keys();//keys是月时间
			String keyObject ;
			while (it.hasNext()) {
				keyObject = String.valueOf(it.next());
				// Each key's value is cast to JSONArray. For example, result {"a":[s1,s2],"b":[]}
				// yields day "a" with two slots and day "b" with an empty list.
				JSONArray obj_child= (JSONArray) obj_result.get(keyObject);//月时间时孩子
				ArrayList<AppointHourInfo> appointHourInfos = new ArrayList<AppointHourInfo>();
				if(obj_child.length()>0){
					for(int i =0;i<obj_child.length();i++){
						AppointHourInfo appointHourInfo=Handler_Json.JsonToBean(AppointHourInfo.class,obj_child.getString(i));
						appointHourInfo.setIsSelecter(false);
						appointHourInfos.add(appointHourInfo);
					}
				}
				AppointDayInfo appointDayInfo=new AppointDayInfo();
				appointDayInfo.setMonthTime(keyObject);
				appointDayInfo.setAppointHourInfos(appointHourInfos);
				appointDayInfo.setIsSelecter(false);
				list.add(appointDayInfo);
			}
		} catch (JSONException e) {
			TLog.error("ServerAppointInfo_entity");
		}
		return list;
	}
}
