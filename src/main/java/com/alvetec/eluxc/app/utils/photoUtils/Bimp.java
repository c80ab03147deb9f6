/*
 * Holds the photo picker's shared static state and image helpers: lists of picked items, cache
 * directory paths, a downscaling bitmap loader, and a pass that compresses picked bitmaps to
 * numbered files. tempSelectBitmap holds the picked items. getTempSelectCompressBitmap writes each
 * item to SDPATH/image<i>.jpg; as each write reports completion, it points the item's path at that
 * file and appends the item to tempSelectCompressBitmap. setSelectStatus clears the selected flag
 * on every picked item. Because every field is static, all callers share one copy of these lists.
 */
package com.alvetec.eluxc.app.utils.photoUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.alvetec.eluxc.app.interf.LoadFinishCallBack;
import com.alvetec.eluxc.app.utils.ImageFactoryUtils;
import com.alvetec.eluxc.app.utils.TLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Bimp {
    public static int max = 0;
    public static String SDPATH = "/data/data/com.alvetec.huimei.app/huimeiImageCache/";//手机存储目录
    /**
     * Resolved once, when the class loads, from the external storage root.
     */
    public static String PHOTO_SDPATH = Environment.getExternalStorageDirectory() + "/huimeiImageCache/";//SD卡存储目录

    public static String TMPIMAGEPATH = SDPATH + "image.jpg";//临时图片重命名
    public static String TMP_PHOTO_IMAGEPATH = PHOTO_SDPATH + "image.jpg";//临时图片重命名
    /**
     * 选择的图片
     */
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<>();
    /**
     * 选择的图片
     */
    public static ArrayList<ImageItem> tempIsSelectBitmap = new ArrayList<>();
    /**
     * 选择的图片(压缩后)
     */
    public static ArrayList<ImageItem> tempSelectCompressBitmap = new ArrayList<>();

    /**
     * Loads path scaled down by a power of two so that neither side exceeds 1000 pixels. It then
     * passes the bitmap and path to ImageFactoryUtils.setImageDegree and returns that result. A
     * 3000x2000 image gives i=2 (3000>>1 is 1500, 3000>>2 is 750), so inSampleSize is 4 and the
     * decode is about 750x500.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass consumes the stream without returning pixels, which is why a fresh
        // stream is opened for the real decode.
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        while (true) {
            if ((options.outWidth >> i <= 1000) && (options.outHeight >> i <= 1000)) {
                break;
            }
            i++;
        }
        in = new BufferedInputStream(new FileInputStream(new File(path)));
        // BitmapFactory treats inSampleSize as a divisor for each side, and 2 to the power i keeps
        // it a power of two. An image already within 1000x1000 gets i=0 and is decoded at full
        // size.
        options.inSampleSize = (int) Math.pow(2.0D, i);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return ImageFactoryUtils.setImageDegree(path, bitmap);
    }

    /**
     * 压缩选择的图片并保存到SDPATH
     */
    public static void getTempSelectCompressBitmap() {
        // Output files are numbered by list position, so a second call writes over image0.jpg
        // onward. Items are appended to tempSelectCompressBitmap in the order their callbacks
        // fire.
        for (int i = 0; i < tempSelectBitmap.size(); i++) {
            final int index = i;
            final ImageItem item = tempSelectBitmap.get(i);
            ImageFactoryUtils.makeRootDirectory(SDPATH);
            TLog.error("path_________" + SDPATH + "image" + i + ".jpg");
            ImageFactoryUtils.compressImageByQuality(item.getBitmap(), SDPATH + "image" + i + ".jpg", new LoadFinishCallBack() {
                @Override
                public void loadFinish(Object obj) {
                    TLog.error("i===" + index + "++++" + item.getImagePath());
                    item.setImagePath(SDPATH + "image" + index + ".jpg");
                    tempSelectCompressBitmap.add(item);
                }
            });
        }
    }

    /**
     * 设置图片状态
     */
    public static void setSelectStatus() {
        // Clears selected on each picked item. set writes the same object back at its index, so
        // the list's order and size stay unchanged.
        for (int i = 0; i < tempSelectBitmap.size(); i++) {
            ImageItem item = tempSelectBitmap.get(i);
            item.setSelected(false);
            tempSelectBitmap.set(i, item);
        }
    }
}
