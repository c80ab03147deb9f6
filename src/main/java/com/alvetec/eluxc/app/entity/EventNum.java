/*
 * Pairs a String label with an int count; number starts at zero and whichNum starts as null.
 */
package com.alvetec.eluxc.app.entity;

public class EventNum {
	private String whichNum;
	private int number;
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public String getWhichNum() {
		return whichNum;
	}
	public void setWhichNum(String whichNum) {
		this.whichNum = whichNum;
	}
}
