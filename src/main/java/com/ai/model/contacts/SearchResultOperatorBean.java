/*
 * Plain holder for one operator found by a search, with a String per field and a getter and setter
 * for each and no checks, so every field is null until set. OperatorBean extends this class, so
 * organisation members and local contacts share these fields.
 */
package com.ai.model.contacts;

/**
 * 人员搜索结果 (SYS_OPERATOR joined with SYS_ORG)
 */
public class SearchResultOperatorBean extends BaseBean {
    private String operatorId;
    private String operatorCode;
    private String operatorName;
    private String orgId;
    private String telNo;
    private String orgName;

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
