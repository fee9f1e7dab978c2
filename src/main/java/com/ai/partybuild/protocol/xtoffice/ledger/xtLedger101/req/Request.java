/*
 * Request body for xtLedger101 that carries paging values, an employee code and a type; every
 * field is a String set and read unchanged.
 */
package com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Request extends IBody implements Serializable {
    /**
     * Page number and size stay text here, so any numeric parsing and range checking happen
     * wherever they are read; null means never set.
     */
    private String _currentPage;
    private String _empCode;
    private String _pageSize;
    private String _type;

    public String getCurrentPage() {
        return _currentPage;
    }

    public String getEmpCode() {
        return _empCode;
    }

    public String getPageSize() {
        return _pageSize;
    }

    public String getType() {
        return _type;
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

    public void setType(String vType) {
        this._type = vType;
    }
}
