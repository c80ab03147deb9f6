package org.kymjs.kjframe.c;

import android.content.Context;
import android.os.Environment;

/**
 * Stand-in for the file helper of the KJFrame library (class org.kymjs.kjframe.c.c): the storage
 * root under which the library keeps its files.
 */
public class c {

	/**
	 * 存储根目录：SD卡已挂载时为SD卡根目录，否则为应用的 files 目录。A static method gets no
	 * Context, so the running application is asked for through ActivityThread.
	 */
	public static String b() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		try {
			Context app = (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
			return app.getFilesDir().getAbsolutePath();
		} catch (Exception e) {
			throw new IllegalStateException("no application to take the files folder from", e);
		}
	}
}
