/*
 * Response body for system106: a Serializable IBody subclass holding a response code and its
 * description as strings, plus one TurnInfos collection of carousel entries. Each accessor reads
 * or writes its field directly, so a new Response has all three fields null until they are set.
 */
package com.ai.partybuild.protocol.system.system106.rsp;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Response extends IBody implements Serializable
{
    /**
     * 响应编码
     */
    private String _rspCode;

    /**
     * 响应信息描述
     */
    private String _rspInfo;

    /**
     * 轮播图信息集合
     */
    private TurnInfos _turnInfos;

    public Response()
    {
    }

    public String getRspCode()
    {
        return this._rspCode;
    }

    public String getRspInfo()
    {
        return this._rspInfo;
    }

    public TurnInfos getTurnInfos()
    {
        return this._turnInfos;
    }

    public void setRspCode(String vRspCode)
    {
        this._rspCode = vRspCode;
    }

    public void setRspInfo(String vRspInfo)
    {
        this._rspInfo = vRspInfo;
    }

    /**
     * Stores the given collection by reference, so entries added to that TurnInfos afterwards are
     * also seen through this response.
     */
    public void setTurnInfos(TurnInfos vTurnInfos)
    {
        this._turnInfos = vTurnInfos;
    }
}
