package com.qiniu.android.c;

/**
 * Stand-in for the cloud storage SDK's cancel signal (interface com.qiniu.android.c.n), asked
 * between the chunks of an upload.
 */
public interface n {

	boolean isCancelled();
}
