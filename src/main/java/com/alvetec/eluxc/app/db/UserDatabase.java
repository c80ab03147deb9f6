/*
 * Keeps user profile records in the user_info table of the shared elxcStore database, mapping each
 * UserInfo to twenty-one text columns. Every method takes a connection from its own DatabaseHelper
 * and closes it before returning. createTable must have run once, because the helper does not
 * create this table. Partial updates key on fname, except updatePublishType, which keys on userId.
 * query(condition) reads rows back by column position, and save, saveSingle and reset build on it
 * together with insert and delete.
 */
package com.alvetec.eluxc.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.alvetec.eluxc.app.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * UserDatabase: 用户信息UserInfo的数据访问类。
 */
public class UserDatabase {
    private final DatabaseHelper dbHelper;

    public UserDatabase(Context context) {
        dbHelper = new DatabaseHelper(context);
    }


    /**
     * 添加一条记录。
     *
     * @param item 当前对应的用户基本信息。
     */
    public void insert(UserInfo item) {
        // The 21 column names must stay in the same order as the getter array and as
        // CREATE_USERINFO_TABLE, since query reads values back by index.
        String sql = "insert into " + DatabaseHelper.USER_TABLE_NAME
                + "(fname,nickName,areaAddress,avatar,address,birthDate,userId,vipLevelCode,vipNo,score,hassignup,publicUserType,singin,accountBalance,followerCount,reservationCount,vipCount,idCard,userName,inviteCode,isProxy) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(sql, new String[]{
                item.getFname(), item.getNickName(), item.getAreaAddress(), item.getAvatar(), item.getAddress(), item.getBirthDate(), item.getUserId(),
                item.getVipLevelCode(), item.getVipNo(), item.getScore(), item.getHassignup(), item.getPublicUserType(),
                item.getSingin(), item.getAccountBalance(), item.getFollowerCount(), item.getReservationCount(), item.getVipCount(),
                item.getIdCard(), item.getUserName(), item.getInviteCode(), item.getIsProxy()});
        db.close();
    }

    /**
     * 通过fname删除一条数据。
     *
     * @param fname 用户的Id(账户名)。
     */
    public void delete(String fname) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "delete from " + DatabaseHelper.USER_TABLE_NAME + " where fname=?";
        // Deletes every row with that fname, not just one.
        db.execSQL(sql, new String[]{fname});
        db.close();
    }

    /**
     * 更新头像信息。
     */
    public void update(UserInfo info) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Changes only the avatar column; every row sharing the fname is updated, and an unknown
        // fname changes nothing.
        String sql = "update " + DatabaseHelper.USER_TABLE_NAME + " set avatar=?"
                + " where fname=?";
        db.execSQL(sql, new String[]{info.getAvatar(), info.getFname()});
        db.close();
    }

    /**
     * 更新publicUserType字段。
     */
    public void updatePublishType(UserInfo info) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "update " + DatabaseHelper.USER_TABLE_NAME + " set publicUserType=?"
                + " where userId=?";
        // Keyed on userId rather than fname, so the caller must have userId set.
        db.execSQL(sql, new String[]{info.getPublicUserType(), info.getUserId()});
        db.close();
    }

    /**
     * 更新签到相关字段。
     */
    public void updateSignDay(UserInfo info) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "update " + DatabaseHelper.USER_TABLE_NAME + " set singin=? "
                + " where fname=?";
        // Two statements on one connection: singin first, then hassignup, both matched by fname.
        db.execSQL(sql, new String[]{info.getSingin(), info.getFname()});

        sql = "update " + DatabaseHelper.USER_TABLE_NAME + " set hassignup=? "
                + " where fname=?";
        db.execSQL(sql, new String[]{info.getHassignup(), info.getFname()});
        db.close();
    }

    /**
     * 更新vip的相关信息：vip级别，vip编号，积分。
     */
    public void updateVip(UserInfo info) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "update " + DatabaseHelper.USER_TABLE_NAME + " set vipLevelCode=?,vipNo=?,score=?"
                + " where fname=?";
        // Bind order follows the placeholders: three new values, then fname for the where clause.
        db.execSQL(sql, new String[]{info.getVipLevelCode(), info.getVipNo(), info.getScore(), info.getFname()});
        db.close();
    }

    /**
     * 查询所有数据。
     *
     * @return 所有数据对应的实体模型。
     */
    public List<UserInfo> query() {
        // The lone space keeps the SQL valid with no where clause.
        return query(" ");
    }

    /**
     * 按传入的条件语句查询数据。
     *
     * @return 符合条件的数据对应的实体模型。
     */
    public List<UserInfo> query(String condition) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<UserInfo> result = new ArrayList<UserInfo>();
        // condition is concatenated as is and must begin with a space, e.g. " where fname= 'abc'".
        String sql = "select * from " + DatabaseHelper.USER_TABLE_NAME + condition;
        Cursor cursor = db.rawQuery(sql, null);
        // With no rows, moveToFirst puts the cursor past the end, so an empty list comes back.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            UserInfo userInfo = new UserInfo();
            // Indexes 0 to 20 follow the column order of CREATE_USERINFO_TABLE; adding or moving a
            // column means changing these together with insert.
            userInfo.setFname(cursor.getString(0));
            userInfo.setNickName(cursor.getString(1));
            userInfo.setAreaAddress(cursor.getString(2));
            userInfo.setAvatar(cursor.getString(3));
            userInfo.setAddress(cursor.getString(4));
            userInfo.setBirthDate(cursor.getString(5));
            userInfo.setUserId(cursor.getString(6));
            userInfo.setVipLevelCode(cursor.getString(7));
            userInfo.setVipNo(cursor.getString(8));
            userInfo.setScore(cursor.getString(9));
            userInfo.setHassignup(cursor.getString(10));
            userInfo.setPublicUserType(cursor.getString(11));
            userInfo.setSingin(cursor.getString(12));
            userInfo.setAccountBalance(cursor.getString(13));
            userInfo.setFollowerCount(cursor.getString(14));
            userInfo.setReservationCount(cursor.getString(15));
            userInfo.setVipCount(cursor.getString(16));
            userInfo.setIdCard(cursor.getString(17));
            userInfo.setUserName(cursor.getString(18));
            userInfo.setInviteCode(cursor.getString(19));
            userInfo.setIsProxy(cursor.getString(20));
            result.add(userInfo);
            cursor.moveToNext();
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return result;
    }

    /**
     * 重置table。
     *
     * @param info 用户详细信息。
     */
    public void reset(UserInfo info) {
        if (info != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String sql = "delete from " + DatabaseHelper.USER_TABLE_NAME;
            // Empties the table before insert, which opens and closes its own connection, so one
            // row remains.
            db.execSQL(sql);
            insert(info);
            db.close();
        }
    }

    /**
     * 保存考虑重复的方式， 如果重复就删除原来的数据，然后再添加新数据。
     *
     * @param info 用户详细信息。
     */
    public void save(UserInfo info) {
        String fname = info.getFname();
        // sqlEscapeString wraps fname in single quotes and doubles any inside, e.g. O'Neil becomes
        // 'O''Neil'; a null fname produces "= null", which matches nothing, so the record is
        // inserted without deleting.
        List<UserInfo> userList = query(" where fname= "
                + (fname == null ? "null" : DatabaseUtils.sqlEscapeString(fname)));
        if (userList == null || userList.isEmpty()) {
            insert(info);
        } else {
            delete(info.getFname());
            insert(info);
        }
    }

    /**
     * 如果已有该用户的记录，则删除后用原有记录重新写入。
     *
     * @param info 用户详细信息。
     */
    public void saveSingle(UserInfo info) {
        String fname = info.getFname();
        List<UserInfo> userList = query(" where fname= "
                + (fname == null ? "null" : DatabaseUtils.sqlEscapeString(fname)));
        if (userList != null && !userList.isEmpty()) {
            // Only fname is taken from info; the first stored row is written back after all rows
            // with that fname are removed, so duplicates shrink to one copy. If none exist,
            // nothing happens.
            UserInfo user = userList.get(0);
            delete(info.getFname());
            insert(user);
        }
    }

    /**
     * 销毁数据库对象。
     */
    public void destroy() {
        dbHelper.close();
    }

    /**
     * 如果存在table删除
     */
    public void dropTable() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // After the drop, query and insert throw until createTable runs again.
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseHelper.USER_TABLE_NAME);
        db.close();
    }

    /**
     * table不存在 在创建
     */
    public void createTable() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(DatabaseHelper.CREATE_USERINFO_TABLE);
        db.close();
    }

}
