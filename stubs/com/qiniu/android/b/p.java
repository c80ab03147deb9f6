package com.qiniu.android.b;

/**
 * Stand-in for the cloud storage SDK's response info (class com.qiniu.android.b.p): the HTTP
 * status of an upload, or -1 for a network error and -2 for a cancelled upload.
 */
public class p {

	public static final int NETWORK_ERROR = -1;
	public static final int CANCELLED = -2;

	public final int statusCode;
	public final String error;

	public p(int statusCode, String error) {
		this.statusCode = statusCode;
		this.error = error;
	}

	/** 上传是否成功 (2xx) */
	public boolean d() {
		return statusCode / 100 == 2;
	}

	@Override
	public String toString() {
		return "{statusCode:" + statusCode + ", error:" + error + "}";
	}
}
