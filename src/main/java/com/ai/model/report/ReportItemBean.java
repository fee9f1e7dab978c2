/*
 * Holds one entry of the report list: a report id, a display name and a menu id, with itemType
 * worked out from which ids are set. setReportid marks the item REPORT_FORM, and setMenuId marks
 * it MENU_NO_DATA only when it is not already REPORT_FORM, so a non-empty report id decides the
 * type whatever the call order.
 */
package com.ai.model.report;

import android.text.TextUtils;

/**
 * @desc 报表列表，数据实体bean
 */
public class ReportItemBean implements Cloneable{


    public static final int REPORT_FORM = 1;//报表节点
    public static final int MENU_NO_DATA = 2;//空节点

    /**
     * Public and starting at 0; no setter ever sets it back, so passing an empty id later keeps
     * the type set earlier.
     */
    public int itemType;

    private String reportid;
    private String FromName;
    private String menuId;

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;

        if(!TextUtils.isEmpty(reportid)){
            itemType = REPORT_FORM;
        }
    }

    public String getFromName() {
        return FromName;
    }

    public void setFromName(String formName) {
        FromName = formName;
    }

    public String getMenuId() {
        return menuId;
    }



    public void setMenuId(String menuId) {
        this.menuId = menuId;
        // For example, setMenuId("m") then setReportid("r") gives 2 then 1, while setReportid("r")
        // then setMenuId("m") stays at 1.
        if(itemType != REPORT_FORM){
            if(!TextUtils.isEmpty(menuId)){
                itemType = MENU_NO_DATA;
            }

        }

    }

    @Override
    public Object clone() {
        ReportItemBean cloned = null;
        try{
            // Object.clone copies every field, itemType included, so the copy keeps the same type
            // and shares the same String ids.
            cloned = (ReportItemBean) super.clone();
        }catch(CloneNotSupportedException e){
           e.printStackTrace();

        }

        return cloned;
    }
}
