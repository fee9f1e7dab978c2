/*
 * Request body for the report-list query with two strings; RequestReportList fills both from its
 * caller's map before the task is run, and an unset field stays null.
 */
package com.ai.partybuild.protocol.report.report101.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

/**
 * @desc 报表列表查询类
 */
public class Request extends IBody implements Serializable {

    private String _parent_id; //父节点id

    private String _emp_code;//工号

    public String getEmp_code() {
        return _emp_code;
    }

    public String getParent_id() {
        return _parent_id;
    }

    public void setEmp_code(String vEmp_code) {
        this._emp_code = vEmp_code;
    }

    public void setParent_id(String vParent_id) {
        this._parent_id = vParent_id;
    }
}
