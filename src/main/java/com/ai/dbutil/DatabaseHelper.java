package com.ai.dbutil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 组织机构数据库 partybuild.db: the file comes whole from res/raw/partybuild
 * (DatabaseAdapter.writeDB2dataFromRaw), so there is no schema to create.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "partybuild.db";
    private static final int version = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
