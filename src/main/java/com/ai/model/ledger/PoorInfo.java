/*
 * Plain holder for one poor household, with a String per field and getters and setters and no
 * checks. PoorListAdapter keys its selection set and map by poorId. It also joins the city, town
 * and village names with no separator to show an address.
 */
package com.ai.model.ledger;

/**
 * 本地贫困户
 */
public class PoorInfo {
    private String poorId;
    private String poorName;
    private String cityName;
    private String townName;
    private String villageName;

    public String getPoorId() {
        return poorId;
    }

    public void setPoorId(String poorId) {
        this.poorId = poorId;
    }

    public String getPoorName() {
        return poorName;
    }

    public void setPoorName(String poorName) {
        this.poorName = poorName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }
}
