/*
 * The sign102 reply: a page of sign records in a SignInfos list, three sign counters and a
 * currentDate, plus a response code and text. Every field starts null and is replaced only by its
 * setter, and the getters return what was stored without copying it.
 */
package com.ai.partybuild.protocol.sign.sign102.rsp;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Response extends IBody implements Serializable {
    /**
     * Held as text; no date format is checked.
     */
    private String _currentDate;
    private String _rspCode;
    private String _rspInfo;
    /**
     * The counters are Strings, so arithmetic needs parsing first, e.g.
     * Integer.parseInt(getSignDayCount()). That call throws NumberFormatException on null or
     * non-numeric text.
     */
    private String _signDayCount;
    private SignInfos _signInfos;
    private String _signMorningCount;
    private String _signNightCount;

    public String getCurrentDate() {
        return _currentDate;
    }

    public String getRspCode() {
        return _rspCode;
    }

    public String getRspInfo() {
        return _rspInfo;
    }

    public String getSignDayCount() {
        return _signDayCount;
    }

    public SignInfos getSignInfos() {
        return _signInfos;
    }

    public String getSignMorningCount() {
        return _signMorningCount;
    }

    public String getSignNightCount() {
        return _signNightCount;
    }

    public void setCurrentDate(String vCurrentDate) {
        this._currentDate = vCurrentDate;
    }

    public void setRspCode(String vRspCode) {
        this._rspCode = vRspCode;
    }

    public void setRspInfo(String vRspInfo) {
        this._rspInfo = vRspInfo;
    }

    public void setSignDayCount(String vSignDayCount) {
        this._signDayCount = vSignDayCount;
    }

    public void setSignInfos(SignInfos vSignInfos) {
        this._signInfos = vSignInfos;
    }

    public void setSignMorningCount(String vSignMorningCount) {
        this._signMorningCount = vSignMorningCount;
    }

    public void setSignNightCount(String vSignNightCount) {
        this._signNightCount = vSignNightCount;
    }
}
