/*
 * Carries one sign103 record: empCode, signAddress, signJingDu, signWeiDu, signContent, signSrc,
 * signType and a set of photo URLs. Every value is held as a String or a String array and passed
 * through unchanged, with no parsing or checks.
 */
package com.ai.partybuild.protocol.sign.sign103.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Request extends IBody implements Serializable {
    private String _empCode;
    /**
     * The array is shared, not copied: getPhotoUrl returns the very array that was passed to
     * setPhotoUrl, so changing an element through either reference changes the request. It stays
     * null if never set.
     */
    private String[] _photoUrl;
    private String _signAddress;
    private String _signContent;
    /**
     * signJingDu and signWeiDu are kept as text, so no numeric range or format is checked.
     */
    private String _signJingDu;
    private String _signSrc;
    private String _signType;
    private String _signWeiDu;

    public String getEmpCode() {
        return _empCode;
    }

    public String[] getPhotoUrl() {
        return _photoUrl;
    }

    public String getSignAddress() {
        return _signAddress;
    }

    public String getSignContent() {
        return _signContent;
    }

    public String getSignJingDu() {
        return _signJingDu;
    }

    public String getSignSrc() {
        return _signSrc;
    }

    public String getSignType() {
        return _signType;
    }

    public String getSignWeiDu() {
        return _signWeiDu;
    }

    public void setEmpCode(String vEmpCode) {
        this._empCode = vEmpCode;
    }

    public void setPhotoUrl(String[] vPhotoUrl) {
        this._photoUrl = vPhotoUrl;
    }

    public void setSignAddress(String vSignAddress) {
        this._signAddress = vSignAddress;
    }

    public void setSignContent(String vSignContent) {
        this._signContent = vSignContent;
    }

    public void setSignJingDu(String vSignJingDu) {
        this._signJingDu = vSignJingDu;
    }

    public void setSignSrc(String vSignSrc) {
        this._signSrc = vSignSrc;
    }

    public void setSignType(String vSignType) {
        this._signType = vSignType;
    }

    public void setSignWeiDu(String vSignWeiDu) {
        this._signWeiDu = vSignWeiDu;
    }
}
