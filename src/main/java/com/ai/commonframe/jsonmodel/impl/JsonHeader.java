/*
 * Holds the six text fields of a JsonDatapackage header, each with a plain getter and setter.
 * Nothing is validated or defaulted, so any field reads null until it is set, and Jackson maps the
 * fields by these accessor names.
 */
package com.ai.commonframe.jsonmodel.impl;

import com.ai.commonframe.jsonmodel.core.IHeader;

public class JsonHeader implements IHeader {

    private String bizCode;
    private String identityId;
    private String mode;
    private String rspCode;
    private String rspInfo;
    private String sign;

    public String getBizCode() { return bizCode; }

    public void setBizCode(String bizCode) { this.bizCode = bizCode; }

    public String getIdentityId() { return identityId; }

    public void setIdentityId(String identityId) { this.identityId = identityId; }

    public String getMode() { return mode; }

    public void setMode(String mode) { this.mode = mode; }

    public String getRspCode() { return rspCode; }

    public void setRspCode(String rspCode) { this.rspCode = rspCode; }

    public String getRspInfo() { return rspInfo; }

    public void setRspInfo(String rspInfo) { this.rspInfo = rspInfo; }

    public String getSign() { return sign; }

    public void setSign(String sign) { this.sign = sign; }
}
