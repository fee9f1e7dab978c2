package com.ai.model.contacts;

/**
 * 组织机构人员 (a row of SYS_OPERATOR), or a local contact (isLocal, operatorId = contact_id)
 */
public class OperatorBean extends SearchResultOperatorBean {
    private boolean isLocal;

    public boolean getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }
}
