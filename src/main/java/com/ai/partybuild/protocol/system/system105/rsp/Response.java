/*
 * Plain response body for system105 that holds a result code and message, db-file MD5 and URL
 * strings, and an EmpInfo; each getter returns exactly what its setter last stored, and any field
 * never set reads as null.
 */
package com.ai.partybuild.protocol.system.system105.rsp;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Response extends IBody implements Serializable {
    private String _rspCode;
    private String _rspInfo;
    /**
     * The hash and the URL are independent strings, and nothing in this class checks one against
     * the other.
     */
    private String _dbFileMd5;
    private String _dbFileUrl;
    private EmpInfo _empInfo;

    public String getRspCode() {
        return _rspCode;
    }

    public void setRspCode(String vRspCode) {
        this._rspCode = vRspCode;
    }

    public String getRspInfo() {
        return _rspInfo;
    }

    public void setRspInfo(String vRspInfo) {
        this._rspInfo = vRspInfo;
    }

    public String getDbFileMd5() {
        return _dbFileMd5;
    }

    public void setDbFileMd5(String vDbFileMd5) {
        this._dbFileMd5 = vDbFileMd5;
    }

    public String getDbFileUrl() {
        return _dbFileUrl;
    }

    public void setDbFileUrl(String vDbFileUrl) {
        this._dbFileUrl = vDbFileUrl;
    }

    public EmpInfo getEmpInfo() {
        return _empInfo;
    }

    public void setEmpInfo(EmpInfo vEmpInfo) {
        this._empInfo = vEmpInfo;
    }
}
