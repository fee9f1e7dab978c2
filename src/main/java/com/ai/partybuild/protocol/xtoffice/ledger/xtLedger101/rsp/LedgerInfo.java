/*
 * One ledger entry in an xtLedger101 page: text fields plus an AttachList and a PoorList, all
 * stored as given with plain accessors.
 */
package com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp;

public class LedgerInfo {
    /**
     * Unlike the list classes, whose inner Vector is always created, these two list references
     * stay null until a setter supplies one, so readers must check for null.
     */
    private AttachList _attachList;
    private String _content;
    private String _ledgerId;
    private String _location;
    private PoorList _poorList;
    /**
     * The release time is an unparsed string; no format is enforced here.
     */
    private String _releaseTime;
    private String _title;

    public AttachList getAttachList() {
        return _attachList;
    }

    public String getContent() {
        return _content;
    }

    public String getLedgerId() {
        return _ledgerId;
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

    public String getTitle() {
        return _title;
    }

    public void setAttachList(AttachList vAttachList) {
        this._attachList = vAttachList;
    }

    public void setContent(String vContent) {
        this._content = vContent;
    }

    public void setLedgerId(String vLedgerId) {
        this._ledgerId = vLedgerId;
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

    public void setTitle(String vTitle) {
        this._title = vTitle;
    }
}
