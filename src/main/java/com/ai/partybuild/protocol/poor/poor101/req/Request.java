/*
 * Describes a poor101 query: who asks (empCode), which page (currentPage, pageSize), and two
 * filters, queryPoorCondition and queryPoorType. All five are stored as Strings exactly as the
 * setters receive them.
 */
package com.ai.partybuild.protocol.poor.poor101.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Request extends IBody implements Serializable {
    /**
     * Paging values are text, so a caller holding ints must convert them, e.g. String.valueOf(2)
     * gives "2". Nothing here parses or range-checks them, so "0", "-1" or "abc" are kept as well.
     */
    private String _currentPage;
    private String _empCode;
    private String _pageSize;
    private String _queryPoorCondition;
    private String _queryPoorType;

    public String getCurrentPage() {
        return _currentPage;
    }

    public String getEmpCode() {
        return _empCode;
    }

    public String getPageSize() {
        return _pageSize;
    }

    public String getQueryPoorCondition() {
        return _queryPoorCondition;
    }

    public String getQueryPoorType() {
        return _queryPoorType;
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

    public void setQueryPoorCondition(String vQueryPoorCondition) {
        this._queryPoorCondition = vQueryPoorCondition;
    }

    public void setQueryPoorType(String vQueryPoorType) {
        this._queryPoorType = vQueryPoorType;
    }
}
