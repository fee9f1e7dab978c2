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

    void setRspCode(String str);

    void setRspInfo(String str);

    void setSign(String str);
}
