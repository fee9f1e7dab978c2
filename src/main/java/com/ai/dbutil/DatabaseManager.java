package com.ai.dbutil;

import android.database.sqlite.SQLiteDatabase;

/**
 * Shares one open partybuild.db among nested queries: each get opens a count, each
 * closeDatabase closes one, and the database is closed when the count is back at zero.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private DatabaseHelper mDatabaseHelper;
    private SQLiteDatabase mDatabase;
    private int mOpenCounter;

    public static synchronized DatabaseManager getInstance(DatabaseHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        // the newest helper (newest context) is taken while nothing is open
        if (instance.mOpenCounter == 0) {
            instance.mDatabaseHelper = helper;
        }
        return instance;
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        if (mOpenCounter == 0) {
            mDatabase = mDatabaseHelper.getReadableDatabase();
        }
        mOpenCounter++;
        return mDatabase;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        if (mOpenCounter == 0) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        mOpenCounter++;
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        if (mOpenCounter > 0 && --mOpenCounter == 0) {
            mDatabase.close();
        }
    }
}
