/*
 * Provides read queries over a local SQLite database of organisations (SYS_ORG), operators
 * (SYS_OPERATOR), administrative areas (AREAS) and village help groups, plus ways to put a
 * database file in place. Each query takes a handle from the shared DatabaseManager, runs a
 * parameterised rawQuery, maps rows into beans, and in finally closes its cursor and calls
 * manager.closeDatabase(). Several lookups call the count queries for each row to fill the
 * existOrg/existEmp flags. getIntance sets the static context and manager, so it must run before
 * any query. A bundled raw database can be copied in, or a new one downloaded on a background
 * thread whose outcome reaches a Handler as message 1, 2 or 3.
 */
package com.ai.dbutil;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ai.assispoor.R;
import com.ai.framework.business.BusinessApplication;
import com.ai.model.common.RefreshBean;
import com.ai.model.contacts.AreasBean;
import com.ai.model.contacts.OperatorBean;
import com.ai.model.contacts.OrgBean;
import com.ai.model.contacts.SearchResultOperatorBean;
import com.ai.ui.comm.CustomProgressDialog;
import com.ai.utils.CustomDialogUtil;
import com.ai.utils.LogUtils;
import com.ai.utils.RxBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every instance shares the static context, manager and map, which each getIntance call replaces.
 * The download fields, the dialog and the Handler belong to each instance.
 */
public class DatabaseAdapter {


    /**
     * Worked value: separator + "data" + getDataDirectory() (usually "/data") gives
     * "/data/data/com.ai.assispoor/databases/" + DB_NAME. writeDB2dataFromRaw overwrites this
     * static with the context's database path, and dbFilePath copies whatever value it holds when
     * an instance is built.
     */
    public static String DATA_PATH = File.separator + "data" + Environment.getDataDirectory().getAbsolutePath() + File.separator + "com.ai.assispoor" + File.separator + "databases" + File.separator + DatabaseHelper.DB_NAME;
    /**
     * Static, so the context passed to the most recent getIntance call is used by every instance,
     * including the Handler's dialogs.
     */
    private static Context mContext;
    /**
     * Backs every query and deleteAll; it stays null until getIntance has run at least once.
     */
    private static DatabaseManager manager;
    /**
     * Each getIntance call puts the same ten keys again, and each maps to itself. Repeated puts
     * overwrite and do not add entries. Nothing in this class reads the map.
     */
    public static Map<String, String> orgAreaRef = new HashMap<String, String>();
    /**
     * Chunk size in bytes used when copying the raw database resource to disk.
     */
    private final int BUFFER_SIZE = 400000;
    private Thread downLoadThread;
    /**
     * Read by the download runnable when it runs, so a later downloadDb call changes it for any
     * thread that has not reached that read yet.
     */
    private boolean isShowDiolog;
    /**
     * Download source URL. It is read when the runnable runs, not captured at thread start.
     */
    private String DBURL = "";
    /**
     * Returns a new adapter on every call rather than a cached one. The Handler field is built
     * during construction with no explicit Looper, so the calling thread must have a Looper or
     * construction throws.
     */
    public static DatabaseAdapter getIntance(Context context) {
        DatabaseAdapter adapter = new DatabaseAdapter();
        mContext = context;
        // A new DatabaseHelper is passed on every call. Whether the manager reuses an earlier
        // helper depends on DatabaseManager.
        manager = DatabaseManager.getInstance(new DatabaseHelper(mContext));
        orgAreaRef.put("460000000000", "460000000000");
        orgAreaRef.put("460300000000", "460300000000");
        orgAreaRef.put("341200000000", "341200000000");
        orgAreaRef.put("341202000000", "341202000000");
        orgAreaRef.put("341225000000", "341225000000");
        orgAreaRef.put("469025000000", "469025000000");
        orgAreaRef.put("510521000000", "510521000000");
        orgAreaRef.put("510500000000", "510500000000");
        orgAreaRef.put("510000000000", "510000000000");
        orgAreaRef.put("360721009000", "360721009000");
        return adapter;
    }

    /**
     * 获取下级组织机构数量
     *
     * @param parentOrgId
     * @param orgType
     * @return
     */
    public int queryOrgInfoCount(String parentOrgId, List<String> orgType) {
        // Stays 0 when no row comes back or when the query throws.
        int count = 0;
        SQLiteDatabase database = manager.getReadableDatabase();
        Cursor cursor = null;
        StringBuilder stringBuilder = new StringBuilder();
        List<String> args = new ArrayList<String>();
        // Placeholders are added to match the type list. For orgType ["1","2"] the SQL ends
        // "parent_org_id=? and org_type in (?,?)" with args [parentOrgId, "1", "2"]. A null or
        // empty list drops the type filter.
        stringBuilder.append("select count(*) as count from SYS_ORG where ");
        stringBuilder.append(" parent_org_id=?");
        // String.valueOf turns a null parentOrgId into the text "null", which is bound as a
        // literal value, not as SQL NULL.
        args.add(String.valueOf(parentOrgId));
        if (orgType != null && orgType.size() > 0) {
            stringBuilder.append(" and org_type in (");
            for (int i = 0; i < orgType.size(); i++) {
                // The last element gets "?" without a comma, so the IN list never ends in a
                // trailing comma.
                if (i == orgType.size() - 1) {
                    stringBuilder.append("?");
                } else {
                    stringBuilder.append("?,");
                }
                args.add(String.valueOf(orgType.get(i)));
            }
            stringBuilder.append(")");
        }
        try {
            cursor = database.rawQuery(stringBuilder.toString(), args.toArray(new String[0]));
            // count(*) yields exactly one row, so the loop runs once.
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }

        } catch (Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Every getReadableDatabase call in this class is paired with a closeDatabase call in
            // finally, including the nested calls made while another cursor is open.
            manager.closeDatabase();
        }
        return count;
    }

    /**
     * 获取组织机构下人员数量
     *
     * @param orgId
     * @return
     */
    public int queryOperatorInfoCount(String orgId) {
        // Returns 0 for an org with no operators, and also when the query fails.
        int count = 0;
        SQLiteDatabase database = manager.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select count(*) as count from SYS_OPERATOR where org_id=?", new String[]{String.valueOf(orgId)});
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }

        } catch (Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        return count;
    }

    /**
     * 获取组织机构下人员列表
     *
     * @param orgId
     * @return
     */
    public List<OperatorBean> queryOperatorInfo(String orgId) {
        List<OperatorBean> resultArray = new ArrayList<OperatorBean>();
        SQLiteDatabase database = manager.getReadableDatabase();
        Cursor cursor = null;

        try {
            // Operators come back ordered first by operator_order and then by position_code, both
            // ascending.
            cursor = database.rawQuery("select * from SYS_OPERATOR where org_id=? order by operator_order asc,position_code asc", new String[]{String.valueOf(orgId)});
            while (cursor.moveToNext()) {
                OperatorBean bean = new OperatorBean();
                // getColumnIndex returns -1 for a column that is missing, and getString then
                // throws. The catch below ends the loop, so the rows mapped before that are still
                // returned.
                bean.setOperatorId(cursor.getString(cursor.getColumnIndex("OPERATOR_ID")));
                bean.setOperatorCode(cursor.getString(cursor.getColumnIndex("OPERATOR_CODE")));
                bean.setOperatorName(cursor.getString(cursor.getColumnIndex("OPERATOR_NAME")));
                bean.setOrgId(cursor.getString(cursor.getColumnIndex("ORG_ID")));
                bean.setTelNo(cursor.getString(cursor.getColumnIndex("TEL_NO")));
                resultArray.add(bean);
            }

        } catch (Exception e) {
            // On an exception the list holds only the rows mapped before the failure.
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        return resultArray;
    }

    /**
     * Returns the child orgs of parentOrgId, optionally limited to the given org types. Each
     * child's flags record whether it has children of its own and whether it has operators.
     */
    public List<OrgBean> queryOrgInfo(String parentOrgId, List<String> orgType) {
        List<OrgBean> resultArray = new ArrayList<OrgBean>();
        SQLiteDatabase database = manager.getReadableDatabase();
        Cursor cursor = null;
        StringBuilder stringBuilder = new StringBuilder();
        List<String> args = new ArrayList<String>();
        stringBuilder.append("select * from SYS_ORG where ");
        stringBuilder.append(" parent_org_id=?");
        args.add(String.valueOf(parentOrgId));
        if (orgType != null && orgType.size() > 0) {
            stringBuilder.append(" and org_type in (");
            for (int i = 0; i < orgType.size(); i++) {
                if (i == orgType.size() - 1) {
                    stringBuilder.append("?");
                } else {
                    stringBuilder.append("?,");
                }
                args.add(String.valueOf(orgType.get(i)));
            }
            stringBuilder.append(")");
        }
        // Deeper levels come first because rows are sorted by org_level in descending order.
        stringBuilder.append(" order by org_level desc");
        try {
            cursor = database.rawQuery(stringBuilder.toString(), args.toArray(new String[0]));
            while (cursor.moveToNext()) {
                OrgBean bean = new OrgBean();
                bean.setOrgid(cursor.getString(cursor.getColumnIndex("ORG_ID")));
                bean.setOrgCode(cursor.getString(cursor.getColumnIndex("ORG_CODE")));
                bean.setOrgName(cursor.getString(cursor.getColumnIndex("ORG_NAME")));
                bean.setOrgType(cursor.getString(cursor.getColumnIndex("ORG_TYPE")));
                bean.setParentOrgId(cursor.getString(cursor.getColumnIndex("PARENT_ORG_ID")));
                // For each child this makes two more queries, each with its own open/close pair,
                // while this cursor is still open, so n children cost 2n extra queries. Passing
                // null for the type list counts children of any type.
                bean.setExistOrg(queryOrgInfoCount(cursor.getString(cursor.getColumnIndex("ORG_ID")), null) > 0);
                bean.setExistEmp(queryOperatorInfoCount(cursor.getString(cursor.getColumnIndex("ORG_ID"))) > 0);

                resultArray.add(bean);
            }

        } catch (Exception e) {
            // An exception returns the beans built so far.
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        return resultArray;
    }

    /**
     * 沿上级链查找指定类型的组织机构，最多查找20层
     *
     * @return
     */
    public OrgBean queyInitParenOrg(String orgId, String orgType) {
        // Maps the caller's type to the type being searched for: "2", "3", "5" and "6" search for
        // "1", while "4" and any other number search for "0". parseInt runs outside the try, so a
        // null or non-numeric orgType throws to the caller.
        String resultType = "0";
        switch (Integer.parseInt(orgType)) {
            case 2:
                resultType = "1";
                break;
            case 3:
                resultType = "1";
                break;
            case 4:
                resultType = "0";
                break;
            case 5:
                resultType = "1";
                break;
            case 6:
                resultType = "1";
                break;

        }
        // pOrgId moves up one parent per iteration, starting at orgId itself.
        String pOrgId = orgId;
        OrgBean bean = null;
        SQLiteDatabase database = manager.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Walks at most 20 levels. If no matching org is found in that time, the last
            // placeholder built below is returned.
            for (int i = 0; i < 20; i++) {
                // 上一层的游标在换查下一层前关闭，最后一个在finally中关闭
                if (cursor != null) {
                    cursor.close();
                }
                cursor = database.rawQuery("select * from  SYS_ORG where  org_id=?", new String[]{String.valueOf(pOrgId)});
                // When no row matches pOrgId, bean keeps its previous value. On the very first
                // iteration it is still null, so the getOrgType call below throws, the catch
                // handles it, and null is returned.
                while (cursor.moveToNext()) {
                    bean = new OrgBean();
                    bean.setOrgid(cursor.getString(cursor.getColumnIndex("ORG_ID")));
                    bean.setOrgCode(cursor.getString(cursor.getColumnIndex("ORG_CODE")));
                    bean.setOrgName(cursor.getString(cursor.getColumnIndex("ORG_NAME")));
                    bean.setOrgType(cursor.getString(cursor.getColumnIndex("ORG_TYPE")));
                    bean.setParentOrgId(cursor.getString(cursor.getColumnIndex("PARENT_ORG_ID")));

                }
                // Worked trace: org A (type "3", parent B) and B (type "1"), called with orgType
                // "2", so the target is "1". In iteration 0, A does not match, so pOrgId becomes B
                // and bean becomes a placeholder. In iteration 1, B matches, its flags are set and
                // the loop breaks, returning B.
                if (resultType.equals(bean.getOrgType())) {
                    // Searching for "0" does not stop at the first match. It keeps climbing
                    // through orgs of type "0" until one has parent "-1".
                    if ("0".equals(resultType) && !"-1".equals(bean.getParentOrgId())) {
                        pOrgId = bean.getParentOrgId();
                        // continue skips the placeholder block, so bean stays the real row that is
                        // then queried for its parent.
                        continue;
                    }
                    // The flags are filled only for the org being returned, which costs two more
                    // queries.
                    bean.setExistOrg(queryOrgInfoCount(bean.getOrgid(), null) > 0);
                    bean.setExistEmp(queryOperatorInfoCount(bean.getOrgid()) > 0);
                    break;
                } else {
                    // The parent id is taken here, before the block below may replace bean with a
                    // placeholder, so the next iteration still queries the real parent.
                    pOrgId = bean.getParentOrgId();
                }

                // Reached only after a type mismatch. Here bean is the real row, so the else
                // branch runs and replaces it with a placeholder of type "-1" whose name is an
                // error message.
                if (bean == null || resultType.equals(bean.getOrgType())) {
                    continue;
                } else {
                    bean = new OrgBean();
                    bean.setOrgid("1");
                    bean.setOrgCode("1");
                    bean.setOrgType("-1");
                    bean.setParentOrgId("-1");
                    bean.setExistOrg(false);
                    bean.setExistEmp(false);
                    bean.setOrgName("数据异常请联系管理员");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        return bean;
    }

    /**
     * 根据org_id获取组织机构
     *
     * @return
     */
    public OrgBean queryOrgInfoByOrgId(String orgId) {
        // Returns the org with this id and its flags. When there is no row it returns a
        // placeholder with id "1", type "-1" and an error-message name, and when the query throws
        // it returns null.
        OrgBean bean = null;
        SQLiteDatabase database = manager.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from  SYS_ORG where  org_id=?", new String[]{String.valueOf(orgId)});
            // If duplicate org_id rows exist, the last one wins.
            while (cursor.moveToNext()) {
                bean = new OrgBean();
                bean.setOrgid(cursor.getString(cursor.getColumnIndex("ORG_ID")));
                bean.setOrgCode(cursor.getString(cursor.getColumnIndex("ORG_CODE")));
                bean.setOrgName(cursor.getString(cursor.getColumnIndex("ORG_NAME")));
                bean.setOrgType(cursor.getString(cursor.getColumnIndex("ORG_TYPE")));
                bean.setParentOrgId(cursor.getString(cursor.getColumnIndex("PARENT_ORG_ID")));
            }
            if (bean != null) {
                bean.setExistOrg(queryOrgInfoCount(bean.getOrgid(), null) > 0);
                bean.setExistEmp(queryOperatorInfoCount(bean.getOrgid()) > 0);
            } else {
                bean = new OrgBean();
                bean.setOrgid("1");
                bean.setOrgCode("1");
                bean.setOrgType("-1");
                bean.setParentOrgId("-1");
                bean.setOrgName("数据异常请联系管理员");
            }
            // finally still runs after this return, so the cursor and database are closed on the
            // normal path as well.
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        // Reached only after an exception, in which case bean is null or a bean filled only
        // partly.
        return bean;
    }

    /**
     * 根据逗号分隔的org_id获取组织机构列表
     *
     * @return
     */
    public List<OrgBean> queryOrgListByOrgId(String orgId) {
        // Takes a comma-separated list of ids and returns the matching orgs in whatever order
        // SQLite yields. If none match, it returns a single placeholder bean.
        List<OrgBean> resultArray = new ArrayList<OrgBean>();
        String strOrgId = "";
        // A null or empty input returns an empty list without opening the database.
        if (!TextUtils.isEmpty(orgId)) {
            // Worked example: "10,20,30" splits into three ids, strOrgId grows to ",?,?,?", and
            // after the substring it becomes "?,?,?". The split array itself supplies the bound
            // arguments.
            String[] orgCodes = orgId.split(",");
            for (int i = 0; i < orgCodes.length; i++) {
                strOrgId = strOrgId + ",?";
            }
            // A string made only of commas splits into an empty array, so strOrgId stays empty and
            // this guard skips the substring.
            if (!TextUtils.isEmpty(strOrgId)) {
                strOrgId = strOrgId.substring(1);
            }
            OrgBean bean = null;
            SQLiteDatabase database = manager.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("select * from  SYS_ORG where  org_id in (" + strOrgId + ")", orgCodes);
                while (cursor.moveToNext()) {
                    bean = new OrgBean();
                    bean.setOrgid(cursor.getString(cursor.getColumnIndex("ORG_ID")));
                    bean.setOrgCode(cursor.getString(cursor.getColumnIndex("ORG_CODE")));
                    bean.setOrgName(cursor.getString(cursor.getColumnIndex("ORG_NAME")));
                    bean.setOrgType(cursor.getString(cursor.getColumnIndex("ORG_TYPE")));
                    bean.setParentOrgId(cursor.getString(cursor.getColumnIndex("PARENT_ORG_ID")));
                    // The count queries are skipped for rows whose ORG_ID is empty, so those beans
                    // keep their default flags.
                    if (!TextUtils.isEmpty(bean.getOrgid())) {
                        bean.setExistOrg(queryOrgInfoCount(bean.getOrgid(), null) > 0);
                        bean.setExistEmp(queryOperatorInfoCount(bean.getOrgid()) > 0);
                    }
                    resultArray.add(bean);
                }
                // bean is still null only if the cursor yielded no rows, so the placeholder is
                // added only to a list that would otherwise be empty.
                if (bean == null) {
                    bean = new OrgBean();
                    bean.setOrgid("1");
                    bean.setOrgCode("1");
                    bean.setOrgType("-1");
                    bean.setParentOrgId("-1");
                    bean.setOrgName("数据异常请联系管理员");
                    resultArray.add(bean);
                }
                // The normal return. The return after the catch is used only when the query
                // throws.
                return resultArray;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                manager.closeDatabase();
            }
            return resultArray;
        }
        return resultArray;
    }

    /**
     * 根据area_id获取行政区划
     *
     * @return
     */
    public AreasBean queryAreasInfoByAreaId(String areaId) {
        // Returns the area with this id and its flags. When there is no row it returns a
        // placeholder with fixed area ids and a "no data" name, and when the query throws it
        // returns null.
        AreasBean bean = null;
        SQLiteDatabase database = manager.getReadableDatabase();
        Cursor cursor = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select * from AREAS where ");
        stringBuilder.append(" area_id=?");
        try {
            cursor = database.rawQuery(stringBuilder.toString(), new String[]{String.valueOf(areaId)});
            while (cursor.moveToNext()) {
                bean = new AreasBean();
                bean.setAreaId(cursor.getString(cursor.getColumnIndex("AREA_ID")));
                bean.setAreaName(cursor.getString(cursor.getColumnIndex("AREA_NAME")));
                bean.setParentAreaId(cursor.getString(cursor.getColumnIndex("PARENT_AREA_ID")));
            }
            // existOrg here means the area has child areas, and existEmp means it has help-group
            // members, counted by village_code.
            if (bean != null) {
                bean.setExistOrg(queryAreasCount(bean.getAreaId()) > 0);
                bean.setExistEmp(queryPoorGroupInfoCountByAreaId(bean.getAreaId()) > 0);
            } else {
                bean = new AreasBean();
                bean.setAreaId("522300000000");
                bean.setAreaName("暂无数据");
                bean.setParentAreaId("520000000000");
                bean.setExistOrg(false);
                bean.setExistEmp(false);
            }
        } catch (Exception e) {
            // Logged through LogUtils, unlike most methods here. bean may be null on this path.
            LogUtils.e("DatabaseAdapter", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }

        return bean;
    }

    /**
     * 获取县/区/市下级行政区划数量
     *
     * @return
     */
    public int queryAreasCount(String parentAreaId) {
        // Counts the direct child areas of parentAreaId, returning 0 when there are none or the
        // query fails.
        int count = 0;
        SQLiteDatabase database = manager.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select count(*) from  AREAS where  parent_area_id=?", new String[]{String.valueOf(parentAreaId)});
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            // finally still closes the cursor and database after this return.
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        return count;
    }

    /**
     * 通过父id获取下级行政区划
     *
     * @return
     */
    public List<AreasBean> queryAreasInfoByParentAreaId(String parentAreaId) {
        // Returns the direct child areas of parentAreaId in SQLite's row order. Each child's flags
        // cost two more queries while this cursor is open.
        List<AreasBean> resultArray = new ArrayList<AreasBean>();
        SQLiteDatabase database = manager.getReadableDatabase();
        Cursor cursor = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select * from AREAS where ");
        stringBuilder.append(" parent_area_id=?");
        try {
            cursor = database.rawQuery(stringBuilder.toString(), new String[]{String.valueOf(parentAreaId)});
            while (cursor.moveToNext()) {
                AreasBean bean = new AreasBean();
                bean.setAreaId(cursor.getString(cursor.getColumnIndex("AREA_ID")));
                bean.setAreaName(cursor.getString(cursor.getColumnIndex("AREA_NAME")));
                bean.setParentAreaId(cursor.getString(cursor.getColumnIndex("PARENT_AREA_ID")));
                bean.setExistOrg(queryAreasCount(bean.getAreaId()) > 0);
                bean.setExistEmp(queryPoorGroupInfoCountByAreaId(bean.getAreaId()) > 0);
                resultArray.add(bean);
            }

        } catch (Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        return resultArray;
    }

    /**
     * 获取村帮扶小组成员
     *
     * @param areaId
     * @return
     */
    public List<OperatorBean> queryPoorGroupInfoByAreaId(String areaId) {
        // Lists operators in the help groups whose village_code equals areaId. It joins group to
        // membership on group_code and membership to operator on emp_code = operator_code.
        List<OperatorBean> resultArray = new ArrayList<OperatorBean>();
        SQLiteDatabase database = manager.getReadableDatabase();
        Cursor cursor = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select t4.* from dj_pub_poor_help_group t2,dj_pub_poor_help_group_emp t3,sys_operator t4 ");
        stringBuilder.append("  where t2.village_code=? ");
        stringBuilder.append("  and t2.group_code=t3.group_code ");
        stringBuilder.append("  and t3.emp_code=t4.operator_code ");
        try {
            cursor = database.rawQuery(stringBuilder.toString(), new String[]{String.valueOf(areaId)});
            // An operator who belongs to several groups of the same village produces one row per
            // membership, so the list can hold duplicates.
            while (cursor.moveToNext()) {
                OperatorBean bean = new OperatorBean();
                bean.setOperatorId(cursor.getString(cursor.getColumnIndex("OPERATOR_ID")));
                bean.setOperatorCode(cursor.getString(cursor.getColumnIndex("OPERATOR_CODE")));
                bean.setOperatorName(cursor.getString(cursor.getColumnIndex("OPERATOR_NAME")));
                bean.setOrgId(cursor.getString(cursor.getColumnIndex("ORG_ID")));
                bean.setTelNo(cursor.getString(cursor.getColumnIndex("TEL_NO")));
                resultArray.add(bean);
            }
        } catch (Exception e) {
            // An exception is logged and the operators mapped so far are returned.
            LogUtils.e("DatabaseAdaper", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        return resultArray;

    }

    /**
     * 获取村、組最小一级下面小组员数量
     *
     * @param areaId
     * @return
     */
    public int queryPoorGroupInfoCountByAreaId(String areaId) {
        // Counts the membership rows for the village's groups. It does not join sys_operator, so
        // it can exceed the size of queryPoorGroupInfoByAreaId when an emp_code has no matching
        // operator.
        int count = 0;
        SQLiteDatabase database = manager.getReadableDatabase();
        Cursor cursor = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select count(*) from dj_pub_poor_help_group t2,dj_pub_poor_help_group_emp t3 ");
        stringBuilder.append(" where t2.group_code=t3.group_code ");
        stringBuilder.append("  and  t2.village_code=?");
        try {
            cursor = database.rawQuery(stringBuilder.toString(), new String[]{String.valueOf(areaId)});
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        return count;
    }

    /**
     * 获取人员详细信息
     *
     * @param operatorCode
     * @return
     */
    public OperatorBean queryOperatorByEmpCode(String operatorCode) {
        // Returns null when no operator has this code. If several rows share the code, the last
        // one read wins.
        OperatorBean bean = null;
        SQLiteDatabase database = manager.getReadableDatabase();
        Cursor cursor = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select * from SYS_OPERATOR t ");
        stringBuilder.append(" where t.OPERATOR_CODE=?");
        try {
            cursor = database.rawQuery(stringBuilder.toString(), new String[]{String.valueOf(operatorCode)});
            while (cursor.moveToNext()) {
                bean = new OperatorBean();
                bean.setOperatorId(cursor.getString(cursor.getColumnIndex("OPERATOR_ID")));
                bean.setOperatorCode(cursor.getString(cursor.getColumnIndex("OPERATOR_CODE")));
                bean.setOperatorName(cursor.getString(cursor.getColumnIndex("OPERATOR_NAME")));
                bean.setOrgId(cursor.getString(cursor.getColumnIndex("ORG_ID")));
                bean.setTelNo(cursor.getString(cursor.getColumnIndex("TEL_NO")));
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        return bean;
    }

    /**
     * 根据OPERATOR_ID获取人员照片
     *
     * @param operatorId
     * @return
     */
    public String queryOperatorImageByOperatorId(String operatorId) {
        // Returns "" when no operator has this id or the query fails, otherwise the EMP_PHOTO
        // column of the last matching row.
        String operatorIamge = "";
        SQLiteDatabase database = manager.getReadableDatabase();
        Cursor cursor = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select EMP_PHOTO from SYS_OPERATOR t ");
        stringBuilder.append(" where t.OPERATOR_ID=?");
        try {
            cursor = database.rawQuery(stringBuilder.toString(), new String[]{String.valueOf(operatorId)});
            while (cursor.moveToNext()) {
                operatorIamge = cursor.getString(cursor.getColumnIndex("EMP_PHOTO"));
            }

        } catch (Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        return operatorIamge;
    }

    /**
     * 根据OPERATOR_ID获取人员姓名
     *
     * @param operatorId
     * @return
     */
    public String queryOperatorNameByOperatorId(String operatorId) {
        // Returns "" when nothing matches, otherwise the name from the last matching row.
        String operatorName = "";
        SQLiteDatabase database = manager.getReadableDatabase();
        Cursor cursor = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select OPERATOR_NAME from SYS_OPERATOR t ");
        stringBuilder.append(" where t.OPERATOR_ID=?");
        try {
            cursor = database.rawQuery(stringBuilder.toString(), new String[]{String.valueOf(operatorId)});
            while (cursor.moveToNext()) {
                operatorName = cursor.getString(cursor.getColumnIndex("OPERATOR_NAME"));
            }

        } catch (Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        return operatorName;
    }

    /**
     * 根据OPERATOR_ID获取人员code
     *
     * @param operatorId
     * @return
     */
    public String queryOperatorCodeByOperatorId(String operatorId) {
        // Returns "" when nothing matches, otherwise the code from the last matching row.
        String operatorCode = "";
        SQLiteDatabase database = manager.getReadableDatabase();
        Cursor cursor = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select OPERATOR_CODE from SYS_OPERATOR t ");
        stringBuilder.append(" where t.OPERATOR_ID=?");
        try {
            cursor = database.rawQuery(stringBuilder.toString(), new String[]{String.valueOf(operatorId)});
            while (cursor.moveToNext()) {
                operatorCode = cursor.getString(cursor.getColumnIndex("OPERATOR_CODE"));
            }

        } catch (Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        return operatorCode;
    }

    /**
     * 获取组织机构层级
     *
     * @param orgId
     * @return
     */
    public int queryOrgLevel(String orgId) {
        // Defaults to 1, which is kept when the org is absent from the derived table or the query
        // throws.
        int level = 1;
        SQLiteDatabase database = manager.getReadableDatabase();
        StringBuilder stringBuilder = new StringBuilder();
        // Derived table d: the fixed org '1321' at level 1, unioned with every org whose parent
        // exists in sys_org, whose level is taken from the RowID column of c, the grouped list of
        // parent ids.
        stringBuilder.append(" select d.level from ");
        stringBuilder.append("(select org_id,parent_org_id,org_name,");
        stringBuilder.append("1 as level,org_code,org_type from sys_org where org_id='1321'");
        stringBuilder.append(" union all");
        stringBuilder.append(" select a.org_id,a.parent_org_id,a.org_name,");
        stringBuilder.append("c.RowID as level,a.org_code,a.org_type from ");
        stringBuilder.append("sys_org a inner join sys_org b on a.parent_org_id=b.org_id");
        stringBuilder.append(" inner join (select parent_org_id from sys_org group by parent_org_id ) c ");
        stringBuilder.append("on a.parent_org_id=c.parent_org_id ");
        stringBuilder.append(") d ");
        stringBuilder.append(" where d.org_id=?");
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(stringBuilder.toString(), new String[]{String.valueOf(orgId)});
            while (cursor.moveToNext()) {
                // If the union yields several rows for this org, the level comes from the last one
                // read.
                level = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        return level;
    }

    /**
     * 获取层级大于level的组织机构
     *
     * @param level
     * @return
     */
    public List<OrgBean> queryOrgInfoByLevel(String level) {
        // Uses the same derived table as queryOrgLevel and returns every row whose level is
        // greater than the argument. existOrg/existEmp are not filled for these beans.
        List<OrgBean> resultArray = new ArrayList<OrgBean>();
        SQLiteDatabase database = manager.getReadableDatabase();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" select * from ");
        stringBuilder.append("(select org_id,parent_org_id,org_name,");
        stringBuilder.append("1 as level,org_code,org_type from sys_org where org_id='1321'");
        stringBuilder.append(" union all");
        stringBuilder.append(" select a.org_id,a.parent_org_id,a.org_name,");
        stringBuilder.append("c.RowID as level,a.org_code,a.org_type from ");
        stringBuilder.append("sys_org a inner join sys_org b on a.parent_org_id=b.org_id");
        stringBuilder.append(" inner join (select parent_org_id from sys_org group by parent_org_id ) c ");
        stringBuilder.append("on a.parent_org_id=c.parent_org_id ");
        stringBuilder.append(") d ");
        // The level is concatenated into the SQL text rather than bound, so with "2" the clause
        // reads "where d.level>2", and rawQuery below gets null args.
        stringBuilder.append(" where d.level>" + level);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(stringBuilder.toString(), null);
            while (cursor.moveToNext()) {
                OrgBean bean = new OrgBean();
                bean.setOrgid(cursor.getString(cursor.getColumnIndex("ORG_ID")));
                bean.setOrgCode(cursor.getString(cursor.getColumnIndex("ORG_CODE")));
                bean.setOrgName(cursor.getString(cursor.getColumnIndex("ORG_NAME")));
                bean.setOrgType(cursor.getString(cursor.getColumnIndex("ORG_TYPE")));
                bean.setParentOrgId(cursor.getString(cursor.getColumnIndex("PARENT_ORG_ID")));
                resultArray.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        return resultArray;
    }

    /**
     * 人员信息查询
     *
     * @param operatorName
     * @param orgBeans
     * @param pageSize
     * @param currentPage
     * @return
     */
    public List<SearchResultOperatorBean> searchOperatorByNameAndOrg(String operatorName, List<OrgBean> orgBeans, int pageSize, int currentPage) {
        // Offset for 1-based paging. With pageSize 20, page 1 gives offset 0 and page 3 gives
        // offset 40.
        int offset = pageSize * (currentPage - 1);
        List<SearchResultOperatorBean> resultArray = new ArrayList<SearchResultOperatorBean>();
        SQLiteDatabase database = manager.getReadableDatabase();
        Cursor cursor = null;
        StringBuilder stringBuilder = new StringBuilder();
        List<String> args = new ArrayList<String>();
        stringBuilder.append("  select * from sys_operator a,sys_org b where a.org_id=b.org_id  and a.operator_name like ? ");
        // The name is wrapped for a substring match, so a null name becomes the pattern "%null%",
        // and any % or _ in the name act as LIKE wildcards.
        args.add("%" + operatorName + "%");
        // Limits results to the given orgs' ids, one placeholder each. A null or empty list
        // searches every org.
        if (orgBeans != null && orgBeans.size() > 0) {
            stringBuilder.append(" and a.org_id in (");
            for (int i = 0; i < orgBeans.size(); i++) {
                if (i == orgBeans.size() - 1) {
                    stringBuilder.append("?");
                } else {
                    stringBuilder.append("?,");
                }
                args.add(String.valueOf(orgBeans.get(i).getOrgid()));
            }
            stringBuilder.append(") ");
        }
        // pageSize and offset are ints written into the SQL text, after any org filter.
        stringBuilder.append(" limit " + pageSize + " offset " + offset);
        try {
            cursor = database.rawQuery(stringBuilder.toString(), args.toArray(new String[0]));
            // The query joins sys_operator and sys_org, so ORG_NAME comes from the org row.
            while (cursor.moveToNext()) {
                SearchResultOperatorBean bean = new SearchResultOperatorBean();
                bean.setOperatorId(cursor.getString(cursor.getColumnIndex("OPERATOR_ID")));
                bean.setOperatorCode(cursor.getString(cursor.getColumnIndex("OPERATOR_CODE")));
                bean.setOperatorName(cursor.getString(cursor.getColumnIndex("OPERATOR_NAME")));
                bean.setOrgId(cursor.getString(cursor.getColumnIndex("ORG_ID")));
                bean.setTelNo(cursor.getString(cursor.getColumnIndex("TEL_NO")));
                bean.setOrgName(cursor.getString(cursor.getColumnIndex("ORG_NAME")));
                resultArray.add(bean);
            }

        } catch (Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        return resultArray;
    }

    /**
     * 人员信息查询
     *
     * @param operatorName
     * @param pageSize
     * @param currentPage
     * @param orgType
     * @return
     */
    public List<SearchResultOperatorBean> searchOperatorByNameAndOrg(String operatorName, OrgBean orgBean, String orgType, int pageSize, int currentPage) {
        // Same paging as the list overload: offset = pageSize * (currentPage - 1).
        int offset = pageSize * (currentPage - 1);
        List<SearchResultOperatorBean> resultArray = new ArrayList<SearchResultOperatorBean>();
        SQLiteDatabase database = manager.getReadableDatabase();
        Cursor cursor = null;
        StringBuilder stringBuilder = new StringBuilder();
        List<String> args = new ArrayList<String>();
        stringBuilder.append("  select * from sys_operator a,sys_org b where a.org_id=b.org_id  and a.operator_name like ? ");
        args.add("%" + operatorName + "%");
        // The org filter applies only when both orgBean and orgType are present. The orgType
        // argument, not orgBean's own type, chooses which sys_org column is compared with
        // orgBean's id.
        if (orgBean != null && !TextUtils.isEmpty(orgType)) {
            switch (orgType) {
                // "-1" compares PROVINCE_CODE, "0" and "4" compare CITY_CODE, and "1", "2", "3",
                // "5" and "6" compare DISTRICT_CODE. Any other value adds no org condition.
                case "-1":
                    stringBuilder.append(" and b.PROVINCE_CODE = ? ");
                    args.add(String.valueOf(orgBean.getOrgid()));
                    break;
                case "0":
                case "4":
                    stringBuilder.append(" and b.CITY_CODE = ? ");
                    args.add(String.valueOf(orgBean.getOrgid()));
                    break;
                case "1":
                case "2":
                case "3":
                case "5":
                case "6":
                    stringBuilder.append(" and b.DISTRICT_CODE = ? ");
                    args.add(String.valueOf(orgBean.getOrgid()));
                    break;
            }
        }
        stringBuilder.append(" limit " + pageSize + " offset " + offset);
        try {
            cursor = database.rawQuery(stringBuilder.toString(), args.toArray(new String[0]));
            while (cursor.moveToNext()) {
                SearchResultOperatorBean bean = new SearchResultOperatorBean();
                bean.setOperatorId(cursor.getString(cursor.getColumnIndex("OPERATOR_ID")));
                bean.setOperatorCode(cursor.getString(cursor.getColumnIndex("OPERATOR_CODE")));
                bean.setOperatorName(cursor.getString(cursor.getColumnIndex("OPERATOR_NAME")));
                bean.setOrgId(cursor.getString(cursor.getColumnIndex("ORG_ID")));
                bean.setTelNo(cursor.getString(cursor.getColumnIndex("TEL_NO")));
                bean.setOrgName(cursor.getString(cursor.getColumnIndex("ORG_NAME")));
                resultArray.add(bean);
            }

        } catch (Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        return resultArray;
    }

    /**
     * 人员信息查询
     *
     * @param operatorName
     * @param officeCode
     * @param pageSize
     * @param currentPage
     * @return
     */
    public List<SearchResultOperatorBean> searchOperatorByNameAndOrg(String operatorName, String officeCode, int pageSize, int currentPage) {
        // Searches by name with paging. The only bound argument is the LIKE pattern built below.
        int offset = pageSize * (currentPage - 1);
        List<SearchResultOperatorBean> resultArray = new ArrayList<SearchResultOperatorBean>();
        SQLiteDatabase database = manager.getReadableDatabase();
        Cursor cursor = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("  select * from sys_operator a,sys_org b where a.org_id=b.org_id  and a.operator_name like ? ");
        if (!TextUtils.isEmpty(officeCode)) {
        }
        // With pageSize 10 and currentPage 2 this appends " limit 10 offset 10".
        stringBuilder.append(" limit " + pageSize + " offset " + offset);
        try {
            cursor = database.rawQuery(stringBuilder.toString(), new String[]{"%" + operatorName + "%"});
            while (cursor.moveToNext()) {
                SearchResultOperatorBean bean = new SearchResultOperatorBean();
                bean.setOperatorId(cursor.getString(cursor.getColumnIndex("OPERATOR_ID")));
                bean.setOperatorCode(cursor.getString(cursor.getColumnIndex("OPERATOR_CODE")));
                bean.setOperatorName(cursor.getString(cursor.getColumnIndex("OPERATOR_NAME")));
                bean.setOrgId(cursor.getString(cursor.getColumnIndex("ORG_ID")));
                bean.setTelNo(cursor.getString(cursor.getColumnIndex("TEL_NO")));
                bean.setOrgName(cursor.getString(cursor.getColumnIndex("ORG_NAME")));
                resultArray.add(bean);
            }

        } catch (Exception e) {
            e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        return resultArray;
    }

    /**
     * 删除表中所有数据
     *
     */
    public void deleteAll(String databaseName) {
        // The argument is used as a table name. delete with a null where clause removes every row
        // of that table.
        SQLiteDatabase dbUpdate = manager.getWritableDatabase();
        try {
            dbUpdate.delete(databaseName, null, null);
        } catch (Exception e) {
        } finally {
            // Any exception from delete is ignored, and the writable handle is still released
            // through the manager.
            manager.closeDatabase();
        }
    }

    /**
     * 将raw中的数据库文件写入数据目录
     */
    public void writeDB2dataFromRaw(boolean isCover) {
        // Copies the bundled raw database file over the app's database file. When isCover is false
        // and the file already exists, the copy is skipped.
        try {
            // Resets the static DATA_PATH to the context's real database path. Adapters built
            // after this capture the new path in dbFilePath, while existing ones keep theirs.
            DATA_PATH = mContext.getDatabasePath(DatabaseHelper.DB_NAME).getPath();
            File file = new File(DATA_PATH);
            // With isCover true the existing file is overwritten, whether or not the manager has
            // it open.
            if (file.exists() && !isCover) {
                return;
            }
            InputStream inStream = mContext.getResources().openRawResource(R.raw.partybuild);
            FileOutputStream fileOutputStream = new FileOutputStream(DATA_PATH);
            int count = 0;
            byte[] buffer = new byte[BUFFER_SIZE];
            // InputStream.read returns -1 at end of stream, so the loop stops there. Each pass
            // writes only the count bytes actually read into the 400000-byte buffer.
            while ((count = inStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, count);
            }
            fileOutputStream.close();
            inStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**********************
     * 下载新版本数据库的方法:
     **********************************/
    private CustomProgressDialog mProgressDialog;
    /**
     * Runs on downLoadThread. It streams the response body into the temp file and reports through
     * mHandler only when isShowDiolog is true, so a silent download gives no signal of success or
     * failure.
     */
    private Runnable mDownDbRunnable = new Runnable() {
        public void run() {
            try {
                // The destination is this instance's dbFilePath, copied from DATA_PATH when the
                // adapter was constructed.
                File newdatafile = new File(dbFilePath);
                File tempfile = new File(tmpFilePath);
                // The temp file is opened, and so created or truncated, before the connection is
                // made, so a failed connection can leave an empty temp file behind.
                FileOutputStream fos = new FileOutputStream(tempfile);
                URL url = new URL(DBURL);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.connect();
                conn.getContentLength();
                InputStream is = conn.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                // Copies the whole response in 1024-byte chunks until read returns -1.
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                // 非200应答、文件过小或替换失败都视为下载失败
                if(conn.getResponseCode() == HttpURLConnection.HTTP_OK && tempfile.length() > 80*1024
                        && tempfile.renameTo(newdatafile)){
                    // Reached only when the response was 200 and the temp file is larger than
                    // 80*1024 = 81920 bytes. Because && short-circuits, renameTo runs only after
                    // both checks pass, so a 50 KB download sends message 3 and leaves the old
                    // database untouched.
                    if (isShowDiolog) {
                        // Message 2 is handled on the thread whose Looper the Handler was bound to
                        // when this adapter was constructed, not on the download thread.
                        mHandler.sendEmptyMessage(2);
                    }
                } else {
                    if (isShowDiolog) {
                        mHandler.sendEmptyMessage(3);
                    }
                }
                fos.close();
                is.close();
            } catch (Exception e) {
                // Any exception, including a bad URL or an I/O error, maps to the failure message.
                // The streams opened before the failure are not closed on this path.
                if (isShowDiolog) {
                    mHandler.sendEmptyMessage(3);
                }
            }
        }
    };

    /**
     * Stores the URL and dialog flag in instance fields and starts a new thread for each call. Two
     * quick calls on one adapter share those fields, so the later values can reach both runs.
     */
    public void downloadDb(boolean isshowdiolog, String url) {
        DBURL = url;
        isShowDiolog = isshowdiolog;
        if (isShowDiolog) {
            // Message 1 shows the progress dialog before the thread starts.
            mHandler.sendEmptyMessage(1);
        }
        downLoadThread = new Thread(mDownDbRunnable);
        downLoadThread.start();
    }

    /**
     * Initialised when the instance is created from the current static DATA_PATH, so a later
     * change to DATA_PATH does not move this target.
     */
    private String dbFilePath = DATA_PATH;
    /**
     * Resolves to "/data/data/com.ai.assispoor/databases/partybuild.tmp" when the data directory
     * is "/data". Keeping it in the same directory as the database lets renameTo move it, since
     * renameTo generally cannot move a file across file systems.
     */
    private String tmpFilePath = File.separator + "data" + Environment.getDataDirectory().getAbsolutePath() + File.separator + "com.ai.assispoor" + File.separator + "databases" + File.separator + "partybuild.tmp";
    /**
     * Message codes: 1 shows progress, 2 reports success and broadcasts a refresh, and 3 reports
     * failure. Any other code is ignored.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    showProgress();
                    break;
                case 2:

                    dismissProgress();
                    // mContext is static and may be null, in which case the application context is
                    // used for the hint dialog.
                    if (mContext == null) {
                        CustomDialogUtil.showHintDialog(BusinessApplication.applicationContext, "更新成功");
                    } else {
                        CustomDialogUtil.showHintDialog(mContext, "更新成功");
                    }
                    // Only the success path posts RefreshBean("0000") on RxBus, so subscribers can
                    // reload from the replaced database.
                    RxBus.getDefault().post(new RefreshBean("0000"));
                    break;
                // Failure shows a retry hint without posting on RxBus, so listeners keep using the
                // current data.
                case 3:
                    dismissProgress();
                    if (mContext == null) {
                        CustomDialogUtil.showHintDialog(BusinessApplication.applicationContext, "更新失败，请重试");
                    } else {
                        CustomDialogUtil.showHintDialog(mContext, "更新失败，请重试");
                    }
                    break;
            }
            // Returning true marks every message as handled, including unknown codes.
            return true;
        }
    });

    /**
     * Builds a new dialog on every message 1 and replaces the reference, so dismissProgress closes
     * only the most recent one.
     */
    private void showProgress() {
        if (mContext != null) {
            mProgressDialog = CustomProgressDialog.createDialog(mContext);
        } else {
            mProgressDialog = CustomProgressDialog.createDialog(BusinessApplication.applicationContext);
        }
        // The back key can cancel the dialog, but touching outside it does not.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    private void dismissProgress() {
        // The null check covers a success or failure message arriving without showProgress having
        // run, as happens when isShowDiolog is false.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }
}
