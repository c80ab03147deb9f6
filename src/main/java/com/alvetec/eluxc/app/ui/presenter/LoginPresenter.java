/*
 * Declares the two login actions: signing in and requesting a security code.
 */
package com.alvetec.eluxc.app.ui.presenter;

/**startLogin  获得登录接口,获得验证码
 */
public interface LoginPresenter {
	void startLogin();
	void getSecutiryCode();
	
}
