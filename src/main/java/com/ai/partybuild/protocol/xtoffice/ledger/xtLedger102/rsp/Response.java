/*
 * Response body for xtLedger102 with one ledger's details: the same text, AttachList and PoorList
 * fields as xtLedger101's LedgerInfo, plus a createCode and a result code and message, with each
 * value stored and returned unchanged.
 */
package com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.rsp;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Response extends IBody implements Serializable {
    /**
     * These lists are typed to xtLedger102's own AttachList and PoorList, so xtLedger101 instances
     * cannot be assigned here.
     */
    private AttachList _attachList;
    private String _content;
    /**
     * _createCode is kept as given; nothing in this class interprets it.
     */
    private String _createCode;
    private String _location;
    /**
     * Like the attachment list, it stays null unless set, so callers must check it before counting
     * entries.
     */
    private PoorList _poorList;
    private String _releaseTime;
    private String _rspCode;
    private String _rspInfo;
    private String _title;

    public AttachList getAttachList() {
        return _attachList;
    }

    public String getContent() {
        return _content;
    }

    public String getCreateCode() {
        return _createCode;
    }

    public String getLocation() {
        return _location;
    }

    public PoorList getPoorList() {
        return _poorList;
    }

    public String getReleaseTime() {
        return _releaseTime;
    }

    public String getRspCode() {
        return _rspCode;
    }

    public String getRspInfo() {
        return _rspInfo;
    }

    public String getTitle() {
        return _title;
    }

    public void setAttachList(AttachList vAttachList) {
        this._attachList = vAttachList;
    }

    public void setContent(String vContent) {
        this._content = vContent;
    }

    public void setCreateCode(String vCreateCode) {
        this._createCode = vCreateCode;
    }

    public void setLocation(String vLocation) {
        this._location = vLocation;
    }

    public void setPoorList(PoorList vPoorList) {
        this._poorList = vPoorList;
    }

    public void setReleaseTime(String vReleaseTime) {
        this._releaseTime = vReleaseTime;
    }

    public void setRspCode(String vRspCode) {
        this._rspCode = vRspCode;
    }

    public void setRspInfo(String vRspInfo) {
        this._rspInfo = vRspInfo;
    }

    public void setTitle(String vTitle) {
        this._title = vTitle;
    }
}
