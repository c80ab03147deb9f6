/*
 * Image file helpers: recursive delete, turning a bitmap upright by its file's EXIF orientation,
 * and creating directories. Also JPEG compression that lowers quality until the result fits a size
 * limit, writes it to a path and reports the path through a callback.
 */
package com.alvetec.eluxc.app.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.alvetec.eluxc.app.interf.LoadFinishCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理：旋转、压缩、保存和删除
 */
public class ImageFactoryUtils {

    /** 质量压缩后的最大大小 */
    private static final int MAX_SIZE_KB = 100;

    /**
     * 删除文件，目录连同其中的文件一起删除
     */
    public static void delete(File file) {
        if (file == null || !file.exists())
            return;
        // Children are removed first because File.delete fails on a non-empty directory.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 按照片的EXIF方向把图片转正
     */
    public static Bitmap setImageDegree(String path, Bitmap bitmap) {
        if (bitmap == null)
            return null;
        int degree = 0;
        // If the EXIF data can't be read, degree stays 0 and the bitmap is returned unrotated.
        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three rotation values are handled; mirrored orientations and unknown values
            // leave degree at 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            TLog.error("setImageDegree " + e.getMessage());
        }
        // With no rotation, the same bitmap instance is returned; otherwise a new rotated copy is
        // made and the input is left as it is.
        if (degree == 0)
            return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 创建目录（含上级目录）
     */
    public static void makeRootDirectory(String filePath) {
        File file = new File(filePath);
        if (!file.exists())
            file.mkdirs();
    }

    /**
     * 质量压缩：降低JPEG质量直到不超过 MAX_SIZE_KB（最低到10），写入 path 后回调，回调参数为 path
     */
    public static void compressImageByQuality(Bitmap bitmap, String path, LoadFinishCallBack callBack) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // The byte count is divided as an integer, so 102,900 bytes gives 100 KB, which does not
        // exceed MAX_SIZE_KB. Quality steps 100, 90 and on down to 10, and the last encoding is
        // written even if it is still larger.
        while (baos.size() / 1024 > MAX_SIZE_KB && quality > 10) {
            // reset drops the previous attempt so the stream holds only the latest encoding.
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        try {
            FileOutputStream fos = new FileOutputStream(path);
            try {
                baos.writeTo(fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            TLog.error("compressImageByQuality " + e.getMessage());
            // When writing fails, the method returns without calling the callback.
            return;
        }
        callBack.loadFinish(path);
    }
}
