/*
 * Response body for system107: a Serializable IBody subclass carrying a response code and
 * description, an unread-notice count, a NoticeList of notices and an InformationInfos of
 * information records. Each field is set and read directly with no checking, so either collection
 * may be null when a caller reads it.
 */
package com.ai.partybuild.protocol.system.system107.rsp;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Response extends IBody implements Serializable
{
    /**
     * 通知消息列表（消息记录）
     */
    private InformationInfos _informationInfos;

    /**
     * 通知消息列表（通知）
     */
    private NoticeList _noticeList;

    /**
     * 未读通知个数
     */
    private String _noticeNoRead;

    /**
     * 响应编码
     */
    private String _rspCode;

    /**
     * 响应信息描述
     */
    private String _rspInfo;

    public Response()
    {
    }

    public InformationInfos getInformationInfos()
    {
        return this._informationInfos;
    }

    public NoticeList getNoticeList()
    {
        return this._noticeList;
    }

    public String getNoticeNoRead()
    {
        return this._noticeNoRead;
    }

    public String getRspCode()
    {
        return this._rspCode;
    }

    public String getRspInfo()
    {
        return this._rspInfo;
    }

    public void setInformationInfos(InformationInfos vInformationInfos)
    {
        this._informationInfos = vInformationInfos;
    }

    /**
     * Keeps the given NoticeList by reference; notices added to it later appear in this response
     * too.
     */
    public void setNoticeList(NoticeList vNoticeList)
    {
        this._noticeList = vNoticeList;
    }

    /**
     * The unread count is stored as the string given; it is not derived from the notices or their
     * read status.
     */
    public void setNoticeNoRead(String vNoticeNoRead)
    {
        this._noticeNoRead = vNoticeNoRead;
    }

    public void setRspCode(String vRspCode)
    {
        this._rspCode = vRspCode;
    }

    public void setRspInfo(String vRspInfo)
    {
        this._rspInfo = vRspInfo;
    }
}
