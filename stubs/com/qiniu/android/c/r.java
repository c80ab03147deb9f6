package com.qiniu.android.c;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.b.p;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for the cloud storage SDK's upload manager (class com.qiniu.android.c.r). It POSTs the
 * file to baseUrl + "/storage/files/" + key with header "token", in chunks, reporting progress and
 * stopping when cancelled, and answers on the main thread. The cancel signal is asked on the main
 * thread too, where the app sets it, before each chunk.
 */
public class r {

	private static final int CHUNK = 8192;
	private final String baseUrl;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public r(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/** 上传文件，结束后在主线程回调 complete */
	public void a(final File file, final String key, final String token, final o complete,
			final w options) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				p info;
				JSONObject response = null;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(baseUrl + "/storage/files/" + key).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setFixedLengthStreamingMode(file.length());
					conn.setRequestProperty("token", token);
					conn.setRequestProperty("Content-Type", "application/octet-stream");
					if (send(file, key, options, conn.getOutputStream())) {
						int status = conn.getResponseCode();
						InputStream in = status / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
						String body = in == null ? "" : read(in);
						info = new p(status, status / 100 == 2 ? null : body);
						try {
							response = new JSONObject(body);
						} catch (JSONException e) {
							response = null;
						}
					} else {
						info = new p(p.CANCELLED, "cancelled by user");
					}
				} catch (IOException e) {
					info = new p(p.NETWORK_ERROR, e.toString());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				final p result = info;
				final JSONObject res = response;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						complete.complete(key, result, res);
					}
				});
			}
		}).start();
	}

	/** 分块写出文件；每块之间检查是否取消，取消时返回 false */
	private boolean send(File file, final String key, w options, OutputStream out) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			long total = file.length();
			long sent = 0;
			byte[] buf = new byte[CHUNK];
			int n;
			while ((n = in.read(buf)) != -1) {
				if (cancelled(options)) {
					return false;
				}
				out.write(buf, 0, n);
				sent += n;
				if (options.progressHandler != null) {
					final double percent = (double) sent / total;
					final com.qiniu.android.c.p progress = options.progressHandler;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							progress.progress(key, percent);
						}
					});
				}
			}
			out.close();
			return true;
		} finally {
			in.close();
		}
	}

	/** 在主线程询问是否取消，等待其回答 */
	private boolean cancelled(final w options) throws IOException {
		if (options.cancellationSignal == null) {
			return false;
		}
		FutureTask<Boolean> ask = new FutureTask<Boolean>(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return options.cancellationSignal.isCancelled();
			}
		});
		mHandler.post(ask);
		try {
			return ask.get();
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[CHUNK];
		int n;
		try {
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return bytes.toString("UTF-8");
	}
}
