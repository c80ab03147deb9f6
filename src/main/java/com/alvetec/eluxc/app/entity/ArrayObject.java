/*
 * Pairs a list of any element type with an int flag whose meaning is set by the callers.
 */
package com.alvetec.eluxc.app.entity;

import java.util.ArrayList;

public class ArrayObject {
	private ArrayList<?> objectArray;
	private int numberFlag;
	public int getNumberFlag() {
		return numberFlag;
	}

	public void setNumberFlag(int numberFlag) {
		this.numberFlag = numberFlag;
	}
	public ArrayList<?> getObjectArray() {
		return objectArray;
	}

	public void setObjectArray(ArrayList<?> objectArray) {
		this.objectArray = objectArray;
	}
}
