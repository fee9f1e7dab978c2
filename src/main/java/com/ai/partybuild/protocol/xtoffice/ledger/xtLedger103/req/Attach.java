/*
 * Holds one attachment's id, name, type and URL strings for the xtLedger103 request's AttachList.
 */
package com.ai.partybuild.protocol.xtoffice.ledger.xtLedger103.req;

public class Attach {
    /**
     * Each field stays null unless its setter is called, and nothing here checks the URL or type.
     */
    private String _attachId;
    private String _attachName;
    private String _attachType;
    private String _attachUrl;

    public String getAttachId() {
        return _attachId;
    }

    public String getAttachName() {
        return _attachName;
    }

    public String getAttachType() {
        return _attachType;
    }

    public String getAttachUrl() {
        return _attachUrl;
    }

    public void setAttachId(String vAttachId) {
        this._attachId = vAttachId;
    }

    public void setAttachName(String vAttachName) {
        this._attachName = vAttachName;
    }

    public void setAttachType(String vAttachType) {
        this._attachType = vAttachType;
    }

    public void setAttachUrl(String vAttachUrl) {
        this._attachUrl = vAttachUrl;
    }
}
