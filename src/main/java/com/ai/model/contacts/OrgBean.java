/*
 * Plain holder for one organisation row, each field with a getter and setter and no checks. The
 * strings start null and the two flags start false.
 */
package com.ai.model.contacts;

/**
 * 组织机构 (a row of SYS_ORG)
 */
public class OrgBean extends BaseBean {
    /**
     * The field and its accessors spell orgid in lower case, unlike orgId in
     * SearchResultOperatorBean. Anything that maps by bean property therefore sees the name orgid.
     */
    private String orgid;
    private String orgCode;
    private String orgName;
    private String orgType;
    private String parentOrgId;
    private boolean existOrg;
    private boolean existEmp;

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getParentOrgId() {
        return parentOrgId;
    }

    public void setParentOrgId(String parentOrgId) {
        this.parentOrgId = parentOrgId;
    }

    public boolean isExistOrg() {
        return existOrg;
    }

    public void setExistOrg(boolean existOrg) {
        this.existOrg = existOrg;
    }

    public boolean isExistEmp() {
        return existEmp;
    }

    public void setExistEmp(boolean existEmp) {
        this.existEmp = existEmp;
    }
}
