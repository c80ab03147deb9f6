package org.kymjs.kjframe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import org.kymjs.kjframe.b.r;
import org.kymjs.kjframe.c.c;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the KJFrame library's image loader (class org.kymjs.kjframe.f): fetches an image
 * URL on a background thread, keeps the bytes in a file under c.b() + "/" + r.b, and decodes and
 * shows the bitmap on the ImageView on the main thread (native graphics calls made first from a
 * pool thread abort Robolectric's process). A URL already cached is read from its file.
 */
public class f {

	private static final String TAG = "KJBitmap";
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/** 加载网络图片并显示在 imageView 上 */
	public void a(final ImageView imageView, final String url) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final File file = cacheFile(url);
					if (!file.exists()) {
						download(url, file);
					}
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
							if (bitmap == null) {
								Log.e(TAG, "not an image: " + url);
								return;
							}
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (IOException e) {
					Log.e(TAG, "load failed: " + url, e);
				}
			}
		});
	}

	/** 缓存文件：目录 c.b()/r.b，文件名为 url 的 MD5 */
	private static File cacheFile(String url) {
		File dir = new File(c.b() + File.separator + r.b);
		dir.mkdirs();
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			return new File(dir, String.format("%032x", new BigInteger(1, md5)));
		} catch (NoSuchAlgorithmException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 下载到临时文件，完成后再改名，避免留下不完整的缓存 */
	private static void download(String url, File file) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		File part = new File(file.getPath() + ".part");
		try {
			if (conn.getResponseCode() / 100 != 2) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			if (!part.renameTo(file)) {
				throw new IOException("cannot write " + file);
			}
		} finally {
			part.delete();
			conn.disconnect();
		}
	}
}
