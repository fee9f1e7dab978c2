/*
 * Response body for xtLedger101: a result code and message, one page of ledgers in a LedgerList,
 * and paging figures, each stored and returned unchanged.
 */
package com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Response extends IBody implements Serializable {
    /**
     * The paging values are kept as strings exactly as set; nothing here derives pageCount from
     * total and pageSize or checks that they agree.
     */
    private String _currentPage;
    /**
     * Null until set, so a reply without ledgers may leave it null rather than holding an empty
     * LedgerList.
     */
    private LedgerList _ledgerList;
    private String _pageCount;
    private String _pageSize;
    private String _rspCode;
    private String _rspInfo;
    private String _total;

    public String getCurrentPage() {
        return _currentPage;
    }

    public LedgerList getLedgerList() {
        return _ledgerList;
    }

    public String getPageCount() {
        return _pageCount;
    }

    public String getPageSize() {
        return _pageSize;
    }

    public String getRspCode() {
        return _rspCode;
    }

    public String getRspInfo() {
        return _rspInfo;
    }

    public String getTotal() {
        return _total;
    }

    public void setCurrentPage(String vCurrentPage) {
        this._currentPage = vCurrentPage;
    }

    public void setLedgerList(LedgerList vLedgerList) {
        this._ledgerList = vLedgerList;
    }

    public void setPageCount(String vPageCount) {
        this._pageCount = vPageCount;
    }

    public void setPageSize(String vPageSize) {
        this._pageSize = vPageSize;
    }

    public void setRspCode(String vRspCode) {
        this._rspCode = vRspCode;
    }

    public void setRspInfo(String vRspInfo) {
        this._rspInfo = vRspInfo;
    }

    public void setTotal(String vTotal) {
        this._total = vTotal;
    }
}
