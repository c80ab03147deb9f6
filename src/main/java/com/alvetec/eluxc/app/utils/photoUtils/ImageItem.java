/*
 * Holds one picked image's path, a bitmap and a selected flag. getBitmap loads the bitmap lazily
 * from the path through Bimp.revitionImageSize and keeps it for later calls.
 */
package com.alvetec.eluxc.app.utils.photoUtils;

import android.graphics.Bitmap;

import com.alvetec.eluxc.app.utils.TLog;

import java.io.IOException;

/**
 * 一张选中的图片：路径、图片和是否选中
 */
public class ImageItem {

    private String imagePath;
    private Bitmap bitmap;
    private boolean isSelected = false;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * 没有图片时按路径读取缩小后的图片
     */
    public Bitmap getBitmap() {
        // If loading fails, the error is logged, null is returned, and the next call tries again.
        if (bitmap == null) {
            try {
                bitmap = Bimp.revitionImageSize(imagePath);
            } catch (IOException e) {
                TLog.error("ImageItem getBitmap " + e.getMessage());
            }
        }
        return bitmap;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
