/*
 * Carries a system105 call: systemUserCode and systemUserPassword, the client's os and
 * clientVersion, and a dbFileMd5 value. Each getter sits next to its setter and returns exactly
 * what was stored, or null before any set.
 */
package com.ai.partybuild.protocol.system.system105.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Request extends IBody implements Serializable {
    private String _systemUserCode;
    private String _systemUserPassword;
    private String _os;
    private String _clientVersion;
    /**
     * Held as a String with no length or hex check; an MD5 digest written in hex is 32 characters.
     */
    private String _dbFileMd5;

    public String getSystemUserCode() {
        return _systemUserCode;
    }

    public void setSystemUserCode(String vSystemUserCode) {
        this._systemUserCode = vSystemUserCode;
    }

    public String getSystemUserPassword() {
        return _systemUserPassword;
    }

    public void setSystemUserPassword(String vSystemUserPassword) {
        this._systemUserPassword = vSystemUserPassword;
    }

    public String getOs() {
        return _os;
    }

    public void setOs(String vOs) {
        this._os = vOs;
    }

    public String getClientVersion() {
        return _clientVersion;
    }

    public void setClientVersion(String vClientVersion) {
        this._clientVersion = vClientVersion;
    }

    public String getDbFileMd5() {
        return _dbFileMd5;
    }

    public void setDbFileMd5(String vDbFileMd5) {
        this._dbFileMd5 = vDbFileMd5;
    }
}
