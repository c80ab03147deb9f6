package com.alvetec.eluxc.app.entity;

/**
 * A row of location_info (asset locationData.db): its name and code.
 */
public class LocationInfo {
	private String locationName;
	private String locationCode;

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getLocationCode() {
		return locationCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

}
