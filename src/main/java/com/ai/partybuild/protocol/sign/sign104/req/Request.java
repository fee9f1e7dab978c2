/*
 * Request body of four String fields: current page, employee code, page size and year-month.
 * Paging numbers are held as strings, so the caller must format them, and nothing checks that they
 * are numeric or positive; an unset field stays null.
 */
package com.ai.partybuild.protocol.sign.sign104.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Request extends IBody implements Serializable {
    private String _currentPage;
    private String _empCode;
    private String _pageSize;
    private String _yearMonth;

    public String getCurrentPage() {
        return _currentPage;
    }

    public String getEmpCode() {
        return _empCode;
    }

    public String getPageSize() {
        return _pageSize;
    }

    public String getYearMonth() {
        return _yearMonth;
    }

    public void setCurrentPage(String vCurrentPage) {
        this._currentPage = vCurrentPage;
    }

    public void setEmpCode(String vEmpCode) {
        this._empCode = vEmpCode;
    }

    public void setPageSize(String vPageSize) {
        this._pageSize = vPageSize;
    }

    public void setYearMonth(String vYearMonth) {
        this._yearMonth = vYearMonth;
    }
}
