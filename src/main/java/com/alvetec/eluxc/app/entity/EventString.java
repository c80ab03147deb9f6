/*
 * Pairs a source tag with a String payload; both start as null until set.
 */
package com.alvetec.eluxc.app.entity;

public class EventString {
	private String signFrom;
	private String data;
	
	public String getSignFrom() {
		return signFrom;
	}
	public void setSignFrom(String signFrom) {
		this.signFrom = signFrom;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	
	
	
}
