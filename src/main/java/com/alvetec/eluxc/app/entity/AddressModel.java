/*
 * A plain holder for the receiving address values. All of them are Strings, including isDefault
 * and sequenceNBR, and the class has no logic or checks of its own. A value is only read back as
 * it was set, and null is kept as null.
 */
package com.alvetec.eluxc.app.entity;

/**
 * A receiving address: one field per column of DatabaseHelper.CREATE_RECEIVE_ADDRESS_TABLE.
 */
public class AddressModel {
	/**
	 * The misspelt name is part of the accessor names too, so any code that maps values by name
	 * has to use this exact spelling.
	 */
	private String recieverName;
	private String recieverPhone;
	private String provinceName;
	private String cityName;
	private String regionName;
	private String addrDetail;
	/**
	 * These code fields sit beside the *Name fields as separate strings, and nothing here keeps a
	 * pair in step, so the caller has to set both.
	 */
	private String province;
	private String city;
	private String region;
	/**
	 * Stored as text, not a boolean: callers compare it with whatever value the source writes.
	 */
	private String isDefault;
	private String sequenceNBR;

	public String getRecieverName() {
		return recieverName;
	}

	public void setRecieverName(String recieverName) {
		this.recieverName = recieverName;
	}

	public String getRecieverPhone() {
		return recieverPhone;
	}

	public void setRecieverPhone(String recieverPhone) {
		this.recieverPhone = recieverPhone;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getAddrDetail() {
		return addrDetail;
	}

	public void setAddrDetail(String addrDetail) {
		this.addrDetail = addrDetail;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getSequenceNBR() {
		return sequenceNBR;
	}

	public void setSequenceNBR(String sequenceNBR) {
		this.sequenceNBR = sequenceNBR;
	}

}
