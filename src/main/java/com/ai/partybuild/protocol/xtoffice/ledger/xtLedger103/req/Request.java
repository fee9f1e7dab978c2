/*
 * Request body for xtLedger103 that carries a ledger's title, content, location, attachments and
 * PoorInfo ids, along with an employee code, ledger id and operator type.
 */
package com.ai.partybuild.protocol.xtoffice.ledger.xtLedger103.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Request extends IBody implements Serializable {
    /**
     * Attachments go as a typed AttachList, while the PoorInfo ids go as one string in _poorIdStr,
     * whose separator and format this class does not define.
     */
    private AttachList _attachList;
    private String _content;
    private String _empCode;
    /**
     * _ledgerId is stored alongside _operatorType, and no rule here ties either one to a value of
     * the other.
     */
    private String _ledgerId;
    private String _location;
    /**
     * _operatorType is free text, and nothing here restricts which values are accepted.
     */
    private String _operatorType;
    private String _poorIdStr;
    private String _title;

    public AttachList getAttachList() {
        return _attachList;
    }

    public String getContent() {
        return _content;
    }

    public String getEmpCode() {
        return _empCode;
    }

    public String getLedgerId() {
        return _ledgerId;
    }

    public String getLocation() {
        return _location;
    }

    public String getOperatorType() {
        return _operatorType;
    }

    public String getPoorIdStr() {
        return _poorIdStr;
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

    public void setEmpCode(String vEmpCode) {
        this._empCode = vEmpCode;
    }

    public void setLedgerId(String vLedgerId) {
        this._ledgerId = vLedgerId;
    }

    public void setLocation(String vLocation) {
        this._location = vLocation;
    }

    public void setOperatorType(String vOperatorType) {
        this._operatorType = vOperatorType;
    }

    public void setPoorIdStr(String vPoorIdStr) {
        this._poorIdStr = vPoorIdStr;
    }

    public void setTitle(String vTitle) {
        this._title = vTitle;
    }
}
