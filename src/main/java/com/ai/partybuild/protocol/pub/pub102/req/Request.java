/*
 * Request body made of seven String profile fields that are sent together. No setter validates,
 * trims or formats its value, so whatever string the caller sets, including null or empty, is what
 * the getter later returns. Birthday and photo are plain strings as well, so their date or image
 * encoding is left to the code that fills and reads them.
 */
package com.ai.partybuild.protocol.pub.pub102.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Request extends IBody implements Serializable {
    private String _addressDetail;//详细地址
    private String _birthday;//生日
    private String _certNo;//身份证号
    private String _email;//邮箱
    private String _empPhoto;//头像
    private String _operatorCode;//工号
    private String _telNo;//手机号

    public String getAddressDetail() {
        return _addressDetail;
    }

    public String getBirthday() {
        return _birthday;
    }

    public String getCertNo() {
        return _certNo;
    }

    public String getEmail() {
        return _email;
    }

    public String getEmpPhoto() {
        return _empPhoto;
    }

    public String getOperatorCode() {
        return _operatorCode;
    }

    public String getTelNo() {
        return _telNo;
    }

    public void setAddressDetail(String _addressDetail) {
        this._addressDetail = _addressDetail;
    }

    public void setBirthday(String _birthday) {
        this._birthday = _birthday;
    }

    public void setCertNo(String _certNo) {
        this._certNo = _certNo;
    }

    public void setEmail(String _email) {
        this._email = _email;
    }

    public void setEmpPhoto(String _empPhoto) {
        this._empPhoto = _empPhoto;
    }

    public void setOperatorCode(String _operatorCode) {
        this._operatorCode = _operatorCode;
    }

    public void setTelNo(String _telNo) {
        this._telNo = _telNo;
    }
}
