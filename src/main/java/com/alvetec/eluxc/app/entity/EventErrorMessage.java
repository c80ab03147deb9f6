/*
 * Carries an error report tagged with its source, with separate flags for a message being present,
 * a failure and a timeout.
 */
package com.alvetec.eluxc.app.entity;

public class EventErrorMessage {
	private String signFrom;
	/**
	 * The Boolean flags start as false, not null, so their getters never return null unless set to
	 * null; signFrom and errorMessage start null.
	 */
	private Boolean isHaveErrorMes=false;
	private String errorMessage;
	private Boolean failtrue=false;
	private Boolean timeout=false;
	
	public String getSignFrom() {
		return signFrom;
	}
	public void setSignFrom(String signFrom) {
		this.signFrom = signFrom;
	}
	public Boolean getIsHaveErrorMes() {
		return isHaveErrorMes;
	}
	public void setIsHaveErrorMes(Boolean isHaveErrorMes) {
		this.isHaveErrorMes = isHaveErrorMes;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public Boolean getFailtrue() {
		return failtrue;
	}
	public void setFailtrue(Boolean failtrue) {
		this.failtrue = failtrue;
	}
	public Boolean getTimeout() {
		return timeout;
	}
	public void setTimeout(Boolean timeout) {
		this.timeout = timeout;
	}
}
