/*
 * Keeps one process-wide manager that opens databases shipped in assets, copying an asset into the
 * app's database directory only when no file of that name exists yet, and caching each opened
 * database by name. initManager must run before getManager returns anything, and getDatabase
 * returns the cached handle while it stays open.
 */
package com.alvetec.eluxc.app.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * assets 中数据库的管理：第一次使用时复制到应用的 databases 目录，之后直接打开
 */
public class AssetsDatabaseManager {

    private static AssetsDatabaseManager mInstance;

    private final Context context;
    /** 已打开的数据库 */
    private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

    private AssetsDatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * 初始化，使用前调用
     */
    public static void initManager(Context context) {
        if (mInstance == null) {
            // Only the first call creates the instance. It keeps the application context, so the
            // static field holds no activity.
            mInstance = new AssetsDatabaseManager(context.getApplicationContext());
        }
    }

    public static AssetsDatabaseManager getManager() {
        return mInstance;
    }

    /**
     * 打开 assets 中名为 dbfile 的数据库，复制失败返回null
     */
    public SQLiteDatabase getDatabase(String dbfile) {
        SQLiteDatabase db = databases.get(dbfile);
        // A cached handle that has been closed is reopened, and the new handle replaces the cache
        // entry.
        if (db != null && db.isOpen())
            return db;
        File file = context.getDatabasePath(dbfile);
        // An existing file is opened as it is, so later changes to the asset are not copied over
        // it.
        if (!file.exists() && !copyAssetsToFile(dbfile, file))
            return null;
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        databases.put(dbfile, db);
        return db;
    }

    private boolean copyAssetsToFile(String assetName, File file) {
        File tmp = new File(file.getPath() + ".tmp");
        try {
            file.getParentFile().mkdirs();
            InputStream in = context.getAssets().open(assetName);
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[4096];
                int length;
                // Copies in 4 KB chunks until read reports no more bytes.
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            TLog.error("copy database " + assetName + " " + e.getMessage());
            tmp.delete();
            return false;
        }
        // 复制完整后再改名，中途失败不会留下半个数据库
        return tmp.renameTo(file);
    }
}
