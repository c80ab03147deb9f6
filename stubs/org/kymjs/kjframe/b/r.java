package org.kymjs.kjframe.b;

/**
 * Stand-in for the image loader's settings of the KJFrame library (class org.kymjs.kjframe.b.r):
 * the folder, under the storage root org.kymjs.kjframe.c.c.b(), where loaded images are cached.
 */
public class r {

	/** 图片缓存目录（相对于存储根目录） */
	public static String b = "KJLibrary/imagecache";
}
