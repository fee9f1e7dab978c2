/*
 * Request body with three strings: an employee code, a new phone number and a password. Each
 * setter stores its argument unchanged and each getter returns it, so null or empty values pass
 * through as they are.
 */
package com.ai.partybuild.protocol.pub.pub105.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Request extends IBody implements Serializable {
    private String _empCode;
    private String _newTel;
    private String _password;

    public String getEmpCode() {
        return _empCode;
    }

    public String getNewTel() {
        return _newTel;
    }

    public String getPassword() {
        return _password;
    }

    public void setEmpCode(String vEmpCode) {
        this._empCode = vEmpCode;
    }

    public void setNewTel(String vNewTel) {
        this._newTel = vNewTel;
    }

    public void setPassword(String vPassword) {
        this._password = vPassword;
    }
}
