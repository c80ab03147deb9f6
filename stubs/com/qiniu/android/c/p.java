package com.qiniu.android.c;

/**
 * Stand-in for the cloud storage SDK's upload progress callback (interface com.qiniu.android.c.p).
 * percent is the part sent, from 0 to 1.
 */
public interface p {

	void progress(String key, double percent);
}
