package com.qiniu.android.c;

import com.qiniu.android.b.p;

import org.json.JSONObject;

/**
 * Stand-in for the cloud storage SDK's upload completion callback (interface com.qiniu.android.c.o),
 * called on the main thread when an upload ends.
 */
public interface o {

	void complete(String key, p info, JSONObject response);
}
