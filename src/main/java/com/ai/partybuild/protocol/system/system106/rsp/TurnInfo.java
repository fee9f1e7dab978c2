/*
 * One carousel entry in the system106 response: four independent strings for picture path, entry
 * id, title and link path, each with a plain getter and setter. No field is checked or defaulted,
 * so each stays null until its setter runs; TurnInfos keeps these objects in order.
 */
package com.ai.partybuild.protocol.system.system106.rsp;

import java.io.Serializable;

public class TurnInfo implements Serializable
{
    /**
     * 轮播图图片路径
     */
    private String _pictureUrl;

    /**
     * 轮播图id
     */
    private String _turnId;

    /**
     * 轮播图标题
     */
    private String _turnTitle;

    /**
     * 轮播图路径
     */
    private String _turnUrl;

    public TurnInfo()
    {
    }

    public String getPictureUrl()
    {
        return this._pictureUrl;
    }

    public String getTurnId()
    {
        return this._turnId;
    }

    public String getTurnTitle()
    {
        return this._turnTitle;
    }

    public String getTurnUrl()
    {
        return this._turnUrl;
    }

    public void setPictureUrl(String vPictureUrl)
    {
        this._pictureUrl = vPictureUrl;
    }

    public void setTurnId(String vTurnId)
    {
        this._turnId = vTurnId;
    }

    public void setTurnTitle(String vTurnTitle)
    {
        this._turnTitle = vTurnTitle;
    }

    public void setTurnUrl(String vTurnUrl)
    {
        this._turnUrl = vTurnUrl;
    }
}
