/*
 * Gives the app one SQLiteOpenHelper for the local contact database; the first open of version 1
 * creates the local_contact table, which DatabaseUtil then reads and writes.
 */
package com.ai.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;
    private static final String name ="assisPoor_local_contact"; //数据库名称
    private static final int version = 1; //数据库版本


    private DatabaseHelper(Context context) {
        super(context, name, null, version);
    }
    /**
     * Creates the helper on the first call and returns that same object afterwards, so a context
     * passed on later calls is ignored.
     */
    public static DatabaseHelper getInstance(Context context){
        if(instance==null){
            instance = new DatabaseHelper(context);
        }
        return instance;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DatabaseHelper.contactTable);

    }

    /**
     * Column order matters: DatabaseUtil reads rows by index, with contact_id at 0, operator_name
     * at 3, org_id at 4, tel_no at 5 and org_name at 6.
     */
    private static final String contactTable = "CREATE TABLE IF NOT EXISTS local_contact (" +
            "contact_id integer primary key autoincrement, " +
            "operator_id varchar(20), " +
            "operator_code varchar(20)," +
            "operator_name varchar(64)," +
            "org_id varchar(64)," +
            "tel_no varchar(15)," +
            "org_name varchar(30))";

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
