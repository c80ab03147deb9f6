package com.alvetec.eluxc.app.entity;

/**
 * The trust login's result: the token that later requests send in header "token".
 */
public class Result {
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
