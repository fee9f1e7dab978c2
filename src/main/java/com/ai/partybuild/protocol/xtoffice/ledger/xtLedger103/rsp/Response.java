/*
 * Response body for xtLedger103 that carries only a result code and message.
 */
package com.ai.partybuild.protocol.xtoffice.ledger.xtLedger103.rsp;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Response extends IBody implements Serializable {
    /**
     * Both strings are null until set and are returned unchanged.
     */
    private String _rspCode;
    private String _rspInfo;

    public String getRspCode() {
        return _rspCode;
    }

    public String getRspInfo() {
        return _rspInfo;
    }

    public void setRspCode(String vRspCode) {
        this._rspCode = vRspCode;
    }

    public void setRspInfo(String vRspInfo) {
        this._rspInfo = vRspInfo;
    }
}
