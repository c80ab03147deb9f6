/*
 * Saves a bitmap as a full-quality JPEG under PIC_FOLDER in the public Pictures directory. It then
 * asks the media scanner to index the file so galleries show it, and reports the outcome with a
 * toast.
 */
package com.alvetec.eluxc.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片保存到相册目录
 */
public class SavePicUtils {

    /** 相册下的保存目录 */
    public static final String PIC_FOLDER = "eluxc";

    /**
     * 把图片存成 Pictures/eluxc/pic_时间.jpg 并提示结果，返回文件路径，失败返回null
     */
    public static String saveBitmap(Bitmap bitmap, Context context) {
        ToastUtils toastUtils = new ToastUtils(context);
        // Without mounted external storage, nothing is written and null is returned.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            toastUtils.showToastInfo("not_have_card");
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), PIC_FOLDER);
        // The folder is created if missing; if that fails, the FileOutputStream below throws and
        // the failure path runs.
        ImageFactoryUtils.makeRootDirectory(dir.getPath());
        // The name is pic_ followed by the current time in milliseconds.
        File file = new File(dir, "pic_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // The stream is closed in finally even if compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            TLog.error("saveBitmap " + e.getMessage());
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            return null;
        }
        // 通知相册扫描新图片
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
        // The path is returned once the scan request is sent; the scan itself runs asynchronously.
        toastUtils.showToastInfo("image_saved");
        return file.getPath();
    }
}
