/*
 * Response body with three string fields: a collect id plus the response code and info. Each
 * setter stores its argument and each getter returns it, with no checks or conversion, so a null
 * value passes through unchanged.
 */
package com.ai.partybuild.protocol.poor.poor106.rsp;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Response extends IBody implements Serializable {
    private String _collectId;
    private String _rspCode;
    private String _rspInfo;

    public String getCollectId() {
        return _collectId;
    }

    public String getRspCode() {
        return _rspCode;
    }

    public String getRspInfo() {
        return _rspInfo;
    }

    public void setCollectId(String vCollectId) {
        this._collectId = vCollectId;
    }

    public void setRspCode(String vRspCode) {
        this._rspCode = vRspCode;
    }

    public void setRspInfo(String vRspInfo) {
        this._rspInfo = vRspInfo;
    }
}
