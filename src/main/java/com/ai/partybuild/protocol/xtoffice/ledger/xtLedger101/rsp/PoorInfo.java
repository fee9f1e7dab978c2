/*
 * Holds an id and a name string for one PoorInfo entry, as stored with no checks.
 */
package com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp;

public class PoorInfo {
    private String _poorId;
    private String _poorName;

    public String getPoorId() {
        return _poorId;
    }

    public String getPoorName() {
        return _poorName;
    }

    public void setPoorId(String vPoorId) {
        this._poorId = vPoorId;
    }

    public void setPoorName(String vPoorName) {
        this._poorName = vPoorName;
    }
}
