package org.kymjs.kjframe;

/**
 * Stand-in for the KJFrame library's entry point (class org.kymjs.kjframe.b_2) that hands out the
 * shared image loader.
 */
public class b_2 {

	private static f sLoader;

	/** 共享的图片加载器 */
	public static synchronized f b() {
		if (sLoader == null) {
			sLoader = new f();
		}
		return sLoader;
	}
}
