/*
 * Names the elxcStore database and holds the table names and create statements that
 * AddressDatabase and UserDatabase use. The framework calls onCreate only when the file is first
 * created at version 1, and onCreate makes just the note table. The address and user tables come
 * from each data class's createTable, where the if not exists clause lets repeated calls pass
 * without error.
 */
package com.alvetec.eluxc.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DatabaseHelper: 数据库工具类，创建表sql语句管理在这里。
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String ELXC_DATABASE_NAME = "elxcStore";

    public static final String USER_TABLE_NAME = "user_info";
    public static final String NOTE_TABLE_NAME = "elxc_Notebook";
    public static final String RECEIVE_ADDRESS_LOCAL = "receive_address_info";

    /**
     * Unlike the other two statements this one has no if not exists clause, so it is run only
     * through onCreate on a fresh database.
     */
    public static final String CREATE_NOTE_TABLE = "create table " + NOTE_TABLE_NAME
            + " (_id integer primary key autoincrement, iid integer, time varchar(10),"
            + " date varchar(10), content text, color integer)";
    public static final String CREATE_USERINFO_TABLE = "create table if not exists " + USER_TABLE_NAME
            + "(fname varchar(20), nickName varchar(20), areaAddress varchar(20), avatar varchar(50),address varchar(50),birthDate varchar(20),userId varchar(20),vipLevelCode varchar(20),vipNo varchar(20),score varchar(20),hassignup varchar(20),publicUserType varchar(20),singin varchar(20),accountBalance varchar(20),followerCount varchar(20),reservationCount varchar(20),vipCount varchar(20),idCard varchar(20),userName varchar(20),inviteCode varchar(20),isProxy varchar(20) )";
    public static final String CREATE_RECEIVE_ADDRESS_TABLE = "create table if not exists " + RECEIVE_ADDRESS_LOCAL
            + "(recieverName varchar(20), recieverPhone varchar(20),provinceName varchar(20),cityName varchar(20),regionName varchar(20),addrDetail varchar(20),"
            + "province varchar(20),city varchar(20),region varchar(20), isDefault varchar(20),sequenceNBR varchar(20))";

    public DatabaseHelper(Context context) {
        // Version 1 with a null cursor factory; onUpgrade runs only when this number is raised
        // above the stored version.
        super(context, ELXC_DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_NOTE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
