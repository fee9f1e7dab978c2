/*
 * Request body for xtLedger102 that carries a single ledger id string.
 */
package com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Request extends IBody implements Serializable {
    private String _ledgerId;

    public String getLedgerId() {
        return _ledgerId;
    }

    public void setLedgerId(String vLedgerId) {
        this._ledgerId = vLedgerId;
    }
}
