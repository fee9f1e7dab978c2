/*
 * One information record in the system107 response: id, title, body text and a path to the body,
 * all plain strings with direct getters and setters. Nothing is validated or defaulted, so content
 * and informationUrl can be set independently of each other and any unset field reads as null;
 * InformationInfos holds these records in order.
 */
package com.ai.partybuild.protocol.system.system107.rsp;

import java.io.Serializable;

public class InformationInfo implements Serializable
{
    /**
     * 正文
     */
    private String _content;

    /**
     * 信息id
     */
    private String _informationId;

    /**
     * 正文路径
     */
    private String _informationUrl;

    /**
     * 主题
     */
    private String _title;

    public InformationInfo()
    {
    }

    public String getContent()
    {
        return this._content;
    }

    public String getInformationId()
    {
        return this._informationId;
    }

    public String getInformationUrl()
    {
        return this._informationUrl;
    }

    public String getTitle()
    {
        return this._title;
    }

    public void setContent(String vContent)
    {
        this._content = vContent;
    }

    public void setInformationId(String vInformationId)
    {
        this._informationId = vInformationId;
    }

    public void setInformationUrl(String vInformationUrl)
    {
        this._informationUrl = vInformationUrl;
    }

    public void setTitle(String vTitle)
    {
        this._title = vTitle;
    }
}
