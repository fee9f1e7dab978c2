/*
 * Holds one administrative-area row. Only areaId has a getter in this class; the name, the parent
 * id and the two flags have setters only. The flags start false and the strings start null.
 */
package com.ai.model.contacts;

/**
 * 行政区划 (a row of AREAS)
 */
public class AreasBean extends BaseBean {
    private String areaId;
    private String areaName;
    private String parentAreaId;
    private boolean existOrg;
    private boolean existEmp;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setParentAreaId(String parentAreaId) {
        this.parentAreaId = parentAreaId;
    }

    public void setExistOrg(boolean existOrg) {
        this.existOrg = existOrg;
    }

    public void setExistEmp(boolean existEmp) {
        this.existEmp = existEmp;
    }
}
