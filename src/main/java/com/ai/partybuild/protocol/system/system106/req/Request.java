/*
 * Request body for the system106 call: a Serializable IBody subclass whose only state is one
 * employee code string, set and read through a plain setter and getter with no checking.
 */
package com.ai.partybuild.protocol.system.system106.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Request extends IBody implements Serializable
{
    /**
     * 员工编码
     */
    private String _empCode;

    public Request()
    {
    }

    public String getEmpCode()
    {
        return this._empCode;
    }

    public void setEmpCode(String vEmpCode)
    {
        this._empCode = vEmpCode;
    }
}
