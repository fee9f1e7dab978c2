/*
 * Each value is stored exactly as passed. Nothing here compares newPsw with oldPsw, trims them or
 * checks their length, so a request with equal or empty passwords is built without complaint.
 */
package com.ai.partybuild.protocol.pub.pub103.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

/**
 * Request body for Pub103 (password change): employee code, old and new password.
 */
public class Request extends IBody implements Serializable {
    private String _empCode;
    private String _newPsw;
    private String _oldPsw;

    public String getEmpCode() {
        return _empCode;
    }

    public String getNewPsw() {
        return _newPsw;
    }

    public String getOldPsw() {
        return _oldPsw;
    }

    public void setEmpCode(String vEmpCode) {
        this._empCode = vEmpCode;
    }

    public void setNewPsw(String vNewPsw) {
        this._newPsw = vNewPsw;
    }

    public void setOldPsw(String vOldPsw) {
        this._oldPsw = vOldPsw;
    }
}
