/*
 * One notice in the system107 response: sender code and name, recipient employee code, notice id
 * and type, read status, creation and release times, summary and theme. All ten values are plain
 * strings with direct getters and setters, so no field is parsed, checked or defaulted and each
 * stays null until set. NoticeList keeps these objects in order.
 */
package com.ai.partybuild.protocol.system.system107.rsp;

import java.io.Serializable;

public class Notice implements Serializable
{
    /**
     * 发送者员工编码
     */
    private String _createEmpCode;

    /**
     * 发送者员工名称
     */
    private String _createEmpName;

    /**
     * 创建时间
     */
    private String _createTime;

    /**
     * 员工编码
     */
    private String _empCode;

    /**
     * 通知id
     */
    private String _noticeId;

    /**
     * 通知类型
     */
    private String _noticeType;

    /**
     * 阅读状态
     */
    private String _readStatus;

    /**
     * 发布时间
     */
    private String _releaseTime;

    /**
     * 内容摘要
     */
    private String _summary;

    /**
     * 主题
     */
    private String _theme;

    public Notice()
    {
    }

    public String getCreateEmpCode()
    {
        return this._createEmpCode;
    }

    public String getCreateEmpName()
    {
        return this._createEmpName;
    }

    public String getCreateTime()
    {
        return this._createTime;
    }

    public String getEmpCode()
    {
        return this._empCode;
    }

    public String getNoticeId()
    {
        return this._noticeId;
    }

    public String getNoticeType()
    {
        return this._noticeType;
    }

    public String getReadStatus()
    {
        return this._readStatus;
    }

    public String getReleaseTime()
    {
        return this._releaseTime;
    }

    public String getSummary()
    {
        return this._summary;
    }

    public String getTheme()
    {
        return this._theme;
    }

    public void setCreateEmpCode(String vCreateEmpCode)
    {
        this._createEmpCode = vCreateEmpCode;
    }

    public void setCreateEmpName(String vCreateEmpName)
    {
        this._createEmpName = vCreateEmpName;
    }

    /**
     * The creation time is stored as free text; no date format is parsed or enforced and nothing
     * compares it with the release time.
     */
    public void setCreateTime(String vCreateTime)
    {
        this._createTime = vCreateTime;
    }

    /**
     * This employee code is kept apart from createEmpCode; the two are never compared or linked in
     * this class.
     */
    public void setEmpCode(String vEmpCode)
    {
        this._empCode = vEmpCode;
    }

    public void setNoticeId(String vNoticeId)
    {
        this._noticeId = vNoticeId;
    }

    public void setNoticeType(String vNoticeType)
    {
        this._noticeType = vNoticeType;
    }

    /**
     * The read status is stored as the raw string given; nothing here maps it to a flag or changes
     * the unread count that the system107 Response carries.
     */
    public void setReadStatus(String vReadStatus)
    {
        this._readStatus = vReadStatus;
    }

    public void setReleaseTime(String vReleaseTime)
    {
        this._releaseTime = vReleaseTime;
    }

    public void setSummary(String vSummary)
    {
        this._summary = vSummary;
    }

    public void setTheme(String vTheme)
    {
        this._theme = vTheme;
    }
}
