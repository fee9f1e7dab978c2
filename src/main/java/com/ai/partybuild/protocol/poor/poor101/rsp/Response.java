/*
 * The poor101 reply: a PoorInfos list with a response code and text. The list field stays null
 * until setPoorInfos runs, so check it before calling getPoorInfoCount on it.
 */
package com.ai.partybuild.protocol.poor.poor101.rsp;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Response extends IBody implements Serializable {
    private PoorInfos _poorInfos;
    private String _rspCode;
    private String _rspInfo;

    public PoorInfos getPoorInfos() {
        return _poorInfos;
    }

    public String getRspCode() {
        return _rspCode;
    }

    public String getRspInfo() {
        return _rspInfo;
    }

    public void setPoorInfos(PoorInfos vPoorInfos) {
        this._poorInfos = vPoorInfos;
    }

    public void setRspCode(String vRspCode) {
        this._rspCode = vRspCode;
    }

    public void setRspInfo(String vRspInfo) {
        this._rspInfo = vRspInfo;
    }
}
