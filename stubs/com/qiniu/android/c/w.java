package com.qiniu.android.c;

import java.util.Map;

/**
 * Stand-in for the cloud storage SDK's upload options (class com.qiniu.android.c.w): the progress
 * and cancel callbacks. The app passes no extra headers, mime type or CRC check, so those are not kept.
 */
public class w {

	final p progressHandler;
	final n cancellationSignal;

	public w(Map<String, String> params, String mimeType, boolean checkCrc,
			p progressHandler, n cancellationSignal) {
		this.progressHandler = progressHandler;
		this.cancellationSignal = cancellationSignal;
	}
}
