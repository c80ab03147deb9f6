package com.qiniu.android.c;

import java.util.Map;

/**
 * Stand-in for the cloud storage SDK's upload options (class com.qiniu.android.c.w): extra
 * headers sent with the file, its mime type, whether to send a CRC32 of the file, and the
 * progress and cancel callbacks.
 */
public class w {

	final Map<String, String> params;
	final String mimeType;
	final boolean checkCrc;
	final p progressHandler;
	final n cancellationSignal;

	public w(Map<String, String> params, String mimeType, boolean checkCrc,
			p progressHandler, n cancellationSignal) {
		this.params = params;
		this.mimeType = mimeType;
		this.checkCrc = checkCrc;
		this.progressHandler = progressHandler;
		this.cancellationSignal = cancellationSignal;
	}
}
