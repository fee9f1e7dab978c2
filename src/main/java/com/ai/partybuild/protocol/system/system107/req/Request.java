/*
 * Request body for system107: a Serializable IBody subclass carrying an employee code, a notice
 * type, an operator type and paging values. Every field is a String with a plain getter and setter
 * and no checking, so page number and page size travel as text and any field left unset stays
 * null.
 */
package com.ai.partybuild.protocol.system.system107.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Request extends IBody implements Serializable
{
    /**
     * 分页的第几页
     */
    private String _currentPage;

    /**
     * 员工编码
     */
    private String _empCode;

    /**
     * 通知类型
     */
    private String _noticeType;

    /**
     * 操作类型
     */
    private String _operatorType;

    /**
     * 每页显示的条数
     */
    private String _pageSize;

    public Request()
    {
    }

    public String getCurrentPage()
    {
        return this._currentPage;
    }

    public String getEmpCode()
    {
        return this._empCode;
    }

    public String getNoticeType()
    {
        return this._noticeType;
    }

    public String getOperatorType()
    {
        return this._operatorType;
    }

    public String getPageSize()
    {
        return this._pageSize;
    }

    /**
     * The page number is kept exactly as given; nothing here parses it or relates it to pageSize.
     */
    public void setCurrentPage(String vCurrentPage)
    {
        this._currentPage = vCurrentPage;
    }

    public void setEmpCode(String vEmpCode)
    {
        this._empCode = vEmpCode;
    }

    public void setNoticeType(String vNoticeType)
    {
        this._noticeType = vNoticeType;
    }

    public void setOperatorType(String vOperatorType)
    {
        this._operatorType = vOperatorType;
    }

    public void setPageSize(String vPageSize)
    {
        this._pageSize = vPageSize;
    }
}
