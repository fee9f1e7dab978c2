/*
 * Saves, lists, edits and deletes contacts in the local_contact table, mapping rows to and from
 * OperatorBean. Each call fetches the shared DatabaseHelper, opens the database, runs one
 * statement and closes it again. A listed contact carries its contact_id in the bean's operator
 * id, and updateContact and deleteContact match rows on that value. Failures are caught and
 * logged, and are reported as false or as the rows read so far.
 */
package com.ai.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ai.model.contacts.OperatorBean;

import java.util.ArrayList;
import java.util.List;

public class DatabaseUtil {
    /**
     * Shared by all methods and reassigned at the start of each one.
     */
    private static DatabaseHelper databaseHelper;
    private static SQLiteDatabase database;

    public static boolean saveContact(Context context, OperatorBean bean) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            database = databaseHelper.getWritableDatabase();
            // operator_id and operator_code are not written and stay null, and contact_id is
            // assigned by the table's autoincrement.
            String sql = "insert into local_contact (operator_name,org_id,tel_no,org_name) values  (?,?,?,?)";
            Object[] insertContent = {bean.getOperatorName(), bean.getOrgId(), bean.getTelNo(), bean.getOrgName()};
            database.execSQL(sql, insertContent);
            database.close();
            Log.d(DatabaseUtil.class.getSimpleName(), "保存成功");
            return true;
        } catch (Exception e) {
            Log.i(DatabaseUtil.class.getSimpleName(), e.getMessage().toString());
        }
        return false;
    }
    public static List<OperatorBean> getAllContactList(Context context, String orgId) {
        List<OperatorBean> operatorList=new ArrayList<>();
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            database = databaseHelper.getReadableDatabase();
            // Rows are filtered by org_id and sorted by name, so an org with no rows gives an
            // empty list.
            String sql = " select * from local_contact where org_id=? order by operator_name asc ";
            Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(orgId)});
            while (cursor.moveToNext()) {
                OperatorBean data = new OperatorBean();
                data.setIsLocal(true);
                // Reads by column position, so these indexes must follow the column order in
                // DatabaseHelper's CREATE TABLE.
                data.setOperatorName(cursor.getString(3));
                data.setOrgId(cursor.getString(4));
                data.setTelNo(cursor.getString(5));
                data.setOrgName(cursor.getString(6));
                data.setOperatorCode("");
                // The row's contact_id is stored as the operator id (for example 7 becomes "7") so
                // that updateContact and deleteContact can find the row later.
                data.setOperatorId(cursor.getInt(0)+"");
                operatorList.add(data);
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            Log.i("getAllContactList",e.getMessage());
        }

        return operatorList;
    }

    public static boolean updateContact(Context context, OperatorBean bean) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            database = databaseHelper.getWritableDatabase();
            String sql = "update local_contact set operator_name=? ,org_id=? ,tel_no=? ,org_name=? where contact_id=?";
            // The last argument binds contact_id, so the bean's operator id must be the value set
            // by getAllContactList.
            Object[] insertContent = {bean.getOperatorName(), bean.getOrgId(), bean.getTelNo(), bean.getOrgName(),bean.getOperatorId()};
            database.execSQL(sql, insertContent);
            database.close();
            Log.d(DatabaseUtil.class.getSimpleName(), "保存成功");
            return true;
        } catch (Exception e) {
            Log.i(DatabaseUtil.class.getSimpleName(), e.getMessage().toString());
        }
        return false;
    }

    /**
     * Deleting an id with no matching row still returns true, because execSQL reports no row
     * count.
     */
    public static boolean deleteContact(Context context, String operatorId) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            database = databaseHelper.getWritableDatabase();
            String sql = "delete  from local_contact  where contact_id=?";
            Object[] insertContent = {operatorId};
            database.execSQL(sql, insertContent);
            database.close();
            Log.d(DatabaseUtil.class.getSimpleName(), "删除成功");
            return true;
        } catch (Exception e) {
            Log.i(DatabaseUtil.class.getSimpleName(), e.getMessage().toString());
        }
        return false;
    }
}
