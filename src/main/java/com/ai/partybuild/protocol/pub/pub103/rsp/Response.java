/*
 * Holds two String fields that are set independently. The class does not tie rspCode to rspInfo,
 * so a code can be set without text, and either one may read back as null.
 */
package com.ai.partybuild.protocol.pub.pub103.rsp;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

/**
 * Reply body for Pub103 (password change): a response code and message.
 */
public class Response extends IBody implements Serializable {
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
