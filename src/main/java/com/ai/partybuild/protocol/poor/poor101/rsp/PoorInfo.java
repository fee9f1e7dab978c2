/*
 * One row of a poor101 result: a poorCode, a householder name, and a location split into city,
 * town and village names. All five fields are Strings that start null and change only through
 * their setters. Nothing checks that the three place names belong together.
 */
package com.ai.partybuild.protocol.poor.poor101.rsp;

public class PoorInfo {
    private String _cityName;
    private String _householderName;
    private String _poorCode;
    private String _townName;
    private String _villageName;

    public String getCityName() {
        return _cityName;
    }

    public String getHouseholderName() {
        return _householderName;
    }

    public String getPoorCode() {
        return _poorCode;
    }

    public String getTownName() {
        return _townName;
    }

    public String getVillageName() {
        return _villageName;
    }

    public void setCityName(String vCityName) {
        this._cityName = vCityName;
    }

    public void setHouseholderName(String vHouseholderName) {
        this._householderName = vHouseholderName;
    }

    public void setPoorCode(String vPoorCode) {
        this._poorCode = vPoorCode;
    }

    public void setTownName(String vTownName) {
        this._townName = vTownName;
    }

    public void setVillageName(String vVillageName) {
        this._villageName = vVillageName;
    }
}
