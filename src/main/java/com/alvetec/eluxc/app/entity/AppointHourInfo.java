/*
 * Holds one appointment time slot: its sequence number, status text, start and end strings, and a
 * selection flag.
 */
package com.alvetec.eluxc.app.entity;

public class AppointHourInfo {
	private String sequenceNBR;
	/**
	 * Boxed, so it reads null until set; AppointDayInfo.parse sets it to false for each slot it
	 * builds, and JSON mapping is not relied on for it.
	 */
	private Boolean isSelecter;
	private String scheduleStatus;
	private String schedule_time_start;
	private String schedule_time_end;
	public String getSequenceNBR() {
		return sequenceNBR;
	}
	public void setSequenceNBR(String sequenceNBR) {
		this.sequenceNBR = sequenceNBR;
	}
	public Boolean getIsSelecter() {
		return isSelecter;
	}
	public void setIsSelecter(Boolean isSelecter) {
		this.isSelecter = isSelecter;
	}
	public String getScheduleStatus() {
		return scheduleStatus;
	}
	public void setScheduleStatus(String scheduleStatus) {
		this.scheduleStatus = scheduleStatus;
	}
	public String getSchedule_time_start() {
		return schedule_time_start;
	}
	public void setSchedule_time_start(String schedule_time_start) {
		this.schedule_time_start = schedule_time_start;
	}
	public String getSchedule_time_end() {
		return schedule_time_end;
	}
	public void setSchedule_time_end(String schedule_time_end) {
		this.schedule_time_end = schedule_time_end;
	}
}
