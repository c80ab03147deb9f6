/*
 * Adds up file sizes under a directory by recursion and formats byte counts with 1024-based units
 * and two decimals.
 */
package com.alvetec.eluxc.app.utils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 文件操作工具包
 */
public class FileUtil {

    /**
     * 获取目录及其子目录中所有文件的大小，目录不存在时为0
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists())
            return 0;
        // A plain file adds its own length, which also ends the recursion.
        if (!dir.isDirectory())
            return dir.length();
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles returns null when the directory can't be read, and that directory then counts
        // as 0.
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    /**
     * 转换文件大小，如 512.00B、1.50KB、2.00MB、1.20GB
     */
    public static String formatFileSize(long fileS) {
        // Locale.US keeps the decimal separator a dot whatever the device locale is.
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        // The thresholds are 1024, 1024² and 1024³. For example, 1572864 bytes is at least 1048576
        // and below 1073741824, so 1572864/1048576 = 1.5, which formats as 1.50MB.
        if (fileS < 1024) {
            return df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        } else {
            return df.format((double) fileS / 1073741824) + "GB";
        }
    }
}
