/*
 * Request body that carries a single employee code, stored and returned unchanged through its
 * accessor pair.
 */
package com.ai.partybuild.protocol.poor.poor106.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Request extends IBody implements Serializable {
    private String _empCode;

    public String getEmpCode() {
        return _empCode;
    }

    public void setEmpCode(String vEmpCode) {
        this._empCode = vEmpCode;
    }
}
