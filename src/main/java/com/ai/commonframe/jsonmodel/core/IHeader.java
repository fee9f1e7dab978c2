/*
 * Declares a message header with read-only request fields and setters for only the response code,
 * response info and signature.
 */
package com.ai.commonframe.jsonmodel.core;

import org.codehaus.jackson.annotate.JsonTypeInfo;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CLASS, property = "@class")
public interface IHeader {

    String getBizCode();

    String getIdentityId();

    String getMode();

    String getRspCode();

    String getRspInfo();

    String getSign();

    void setRspCode(String rspCode);

    void setRspInfo(String rspInfo);

    void setSign(String sign);
}
