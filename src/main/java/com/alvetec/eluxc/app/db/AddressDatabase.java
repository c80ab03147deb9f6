/*
 * Stores receiving addresses in the local SQLite table named by
 * DatabaseHelper.RECEIVE_ADDRESS_LOCAL, one row per AddressModel across eleven text columns. Each
 * method takes a connection from the shared helper and closes it before returning. The only setup
 * needed is createTable, because the helper's onCreate makes just the note table. Reads go through
 * query(condition), which builds models by column position; queryFirst and save combine it with
 * insert and delete to order addresses and to replace rows keyed by sequenceNBR.
 */
package com.alvetec.eluxc.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.alvetec.eluxc.app.entity.AddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * AddressDatabase: 收货地址数据访问类，可以查询，添加，删除。
 */
public class AddressDatabase {

    /**
     * Opens the elxcStore database file, which UserDatabase also reaches through its own helper
     * instance.
     */
    private final DatabaseHelper dbHelper;

    public AddressDatabase(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * 添加一条收货地址
     *
     * @param item 收货地址的基本信息。
     */
    public void insert(AddressModel item) {
        // The column list must stay in the same order as the argument array below; every value is
        // bound as a string, so isDefault is stored as text such as 'Y' or 'N'.
        String sql = "insert into " + DatabaseHelper.RECEIVE_ADDRESS_LOCAL
                + "(recieverName,recieverPhone,provinceName,cityName,regionName,addrDetail,province,city,region,isDefault,sequenceNBR) values(?,?,?,?,?,?,?,?,?,?,?)";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(sql,
                new String[]{item.getRecieverName(), item.getRecieverPhone(), item.getProvinceName(),
                        item.getCityName(), item.getRegionName(), item.getAddrDetail(), item.getProvince(),
                        item.getCity(), item.getRegion(), item.getIsDefault(), item.getSequenceNBR()});
        db.close();
    }

    /**
     * 通过参数sequenceNbr删除一条数据。
     *
     * @param sequenceNbr 收货地址的序列号。
     */
    public void delete(String sequenceNbr) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "delete from " + DatabaseHelper.RECEIVE_ADDRESS_LOCAL + " where sequenceNBR=?";
        db.execSQL(sql, new String[]{sequenceNbr});
        db.close();
    }

    /**
     * 查询所有的收货地址列表
     *
     * @return 收货地址列表。
     */
    public List<AddressModel> query() {
        // A single space keeps the statement valid, giving a select of the whole table with no
        // filter.
        return query(" ");
    }

    /**
     * 查询收货地址操作的具体实现。
     *
     * @param condition 条件语句。
     * @return 收货地址列表。
     */
    public List<AddressModel> query(String condition) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<AddressModel> addrList = new ArrayList<AddressModel>();
        // condition is appended verbatim after the table name, so it must start with a space, e.g.
        // " where isDefault= 'Y'"; select * returns columns in creation order, which the indexes
        // below depend on.
        Cursor cs = db.rawQuery("select * from " + DatabaseHelper.RECEIVE_ADDRESS_LOCAL + condition, null);
        // On an empty result moveToFirst leaves the cursor past the end, so the loop never runs
        // and an empty list is returned.
        cs.moveToFirst();
        while (!cs.isAfterLast()) {
            AddressModel addressModel = new AddressModel();
            addressModel.setRecieverName(cs.getString(0));
            addressModel.setRecieverPhone(cs.getString(1));
            addressModel.setProvinceName(cs.getString(2));
            addressModel.setCityName(cs.getString(3));
            addressModel.setRegionName(cs.getString(4));
            addressModel.setAddrDetail(cs.getString(5));
            addressModel.setProvince(cs.getString(6));
            addressModel.setCity(cs.getString(7));
            addressModel.setRegion(cs.getString(8));
            addressModel.setIsDefault(cs.getString(9));
            addressModel.setSequenceNBR(cs.getString(10));
            addrList.add(addressModel);
            cs.moveToNext();
        }
        if (!cs.isClosed()) {
            cs.close();
        }
        db.close();
        return addrList;
    }

    /**
     * 查询逻辑：默认地址放在第一位，其他地址依次。
     *
     * @return 收货地址列表。
     */
    public List<AddressModel> queryFirst() {
        dbHelper.getReadableDatabase();
        List<AddressModel> addrList = new ArrayList<AddressModel>();
        // Only the first 'Y' row is kept even if several are marked default, and rows whose
        // isDefault is neither 'Y' nor 'N' appear in neither list; e.g. stored flags N,Y,N,Y give
        // [first Y, N, N].
        List<AddressModel> addrData_Y = query(" where isDefault= 'Y'");
        if (addrData_Y != null && addrData_Y.size() > 0) {
            addrList.add(addrData_Y.get(0));
        }
        List<AddressModel> addrData_N = query(" where isDefault= 'N'");
        if (addrData_N != null && addrData_N.size() > 0) {
            for (int i = 0; i < addrData_N.size(); i++) {
                addrList.add(addrData_N.get(i));
            }
        }
        return addrList;
    }

    /**
     * 清空表信息，然后再添加数据。
     *
     * @param item 收货地址的基本信息。
     */
    public void reset(AddressModel item) {
        if (item != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String sql = "delete from " + DatabaseHelper.RECEIVE_ADDRESS_LOCAL;
            db.execSQL(sql);
            // insert opens and closes its own connection after the table is emptied, so exactly
            // the given row remains.
            insert(item);
            db.close();
        }
    }

    /**
     * 保存一条数据，如果表中已有相同sequenceNBR的数据，则先删除原有数据，然后再添加数据。
     *
     * @param item 收货地址的基本信息。
     */
    public void save(AddressModel item) {
        String sequenceNbr = item.getSequenceNBR();
        // sqlEscapeString quotes the value and doubles inner quotes, e.g. A'1 becomes 'A''1'; a
        // null key yields "= null", which SQL never matches, so such items are always inserted as
        // new rows.
        List<AddressModel> addressList = query(" where sequenceNBR= "
                + (sequenceNbr == null ? "null" : DatabaseUtils.sqlEscapeString(sequenceNbr)));
        if (addressList == null || addressList.isEmpty()) {
            insert(item);
        } else {
            // delete removes every row with this sequenceNBR, so duplicates collapse to the single
            // new row.
            delete(item.getSequenceNBR());
            insert(item);
        }
    }

    /**
     * 销毁数据库对象。
     */
    public void destroy() {
        dbHelper.close();
    }

    /**
     * 如果table存在，删除。
     */
    public void dropTable() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The table name is written literally here and equals RECEIVE_ADDRESS_LOCAL.
        db.execSQL("DROP TABLE  if  exists receive_address_info");
        db.close();
    }

    /**
     * table不存在，创建。
     */
    public void createTable() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(DatabaseHelper.CREATE_RECEIVE_ADDRESS_TABLE);
        db.close();
    }

}
