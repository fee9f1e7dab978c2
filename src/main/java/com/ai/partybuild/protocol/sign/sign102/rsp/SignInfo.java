/*
 * One day's sign record as sent in a sign102 response: the date and weekday, then a morning group
 * and a night group with the same parts (resign flag, address, content, photo, source and time).
 * Every field is a String, and each setter stores its argument while each getter returns it, so no
 * parsing or checking happens here. Unlike the sign104 SignInfo, this one extends IBody and holds
 * each photo as a single string instead of an attachment list.
 */
package com.ai.partybuild.protocol.sign.sign102.rsp;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class SignInfo extends IBody implements Serializable {
    /**
     * The resign flags are Strings, not booleans, so their values are whatever the sender
     * supplies; nothing here turns them into true or false.
     */
    private String _isResignForMorning;
    
    private String _isResignForNight;
    
    /**
     * Date and weekday are stored separately, and nothing keeps them consistent with each other.
     */
    private String _signDate;
    
    /**
     * The morning fields match the night fields below one for one, so adding a part on one side
     * leaves the two groups uneven unless the other side gets it too.
     */
    private String _signMorningAddress;
    
    private String _signMorningContent;
    
    private String _signMorningPhoto;
    
    private String _signMorningSrc;
    
    /**
     * Times are plain strings, so no ordering between the morning and night times is checked.
     */
    private String _signMorningTime;
    
    private String _signNightAddress;
    
    private String _signNightContent;
    
    private String _signNightPhoto;
    
    private String _signNightSrc;
    
    private String _signNightTime;
    
    private String _signWeekDay;

    /**
     * Getters return the stored value as is; a field never set reads as null.
     */
    public String getIsResignForMorning() {
        return _isResignForMorning;
    }

    public String getIsResignForNight() {
        return _isResignForNight;
    }

    public String getSignDate() {
        return _signDate;
    }

    public String getSignMorningAddress() {
        return _signMorningAddress;
    }

    public String getSignMorningContent() {
        return _signMorningContent;
    }

    public String getSignMorningPhoto() {
        return _signMorningPhoto;
    }

    public String getSignMorningSrc() {
        return _signMorningSrc;
    }

    public String getSignMorningTime() {
        return _signMorningTime;
    }

    public String getSignNightAddress() {
        return _signNightAddress;
    }

    public String getSignNightContent() {
        return _signNightContent;
    }

    public String getSignNightPhoto() {
        return _signNightPhoto;
    }

    public String getSignNightSrc() {
        return _signNightSrc;
    }

    public String getSignNightTime() {
        return _signNightTime;
    }

    public String getSignWeekDay() {
        return _signWeekDay;
    }

    /**
     * Setters accept any string, null included, without conversion.
     */
    public void setIsResignForMorning(String vIsResignForMorning) {
        this._isResignForMorning = vIsResignForMorning;
    }

    public void setIsResignForNight(String vIsResignForNight) {
        this._isResignForNight = vIsResignForNight;
    }

    public void setSignDate(String vSignDate) {
        this._signDate = vSignDate;
    }

    public void setSignMorningAddress(String vSignMorningAddress) {
        this._signMorningAddress = vSignMorningAddress;
    }

    public void setSignMorningContent(String vSignMorningContent) {
        this._signMorningContent = vSignMorningContent;
    }

    public void setSignMorningPhoto(String vSignMorningPhoto) {
        this._signMorningPhoto = vSignMorningPhoto;
    }

    public void setSignMorningSrc(String vSignMorningSrc) {
        this._signMorningSrc = vSignMorningSrc;
    }

    public void setSignMorningTime(String vSignMorningTime) {
        this._signMorningTime = vSignMorningTime;
    }

    public void setSignNightAddress(String vSignNightAddress) {
        this._signNightAddress = vSignNightAddress;
    }

    public void setSignNightContent(String vSignNightContent) {
        this._signNightContent = vSignNightContent;
    }

    public void setSignNightPhoto(String vSignNightPhoto) {
        this._signNightPhoto = vSignNightPhoto;
    }

    public void setSignNightSrc(String vSignNightSrc) {
        this._signNightSrc = vSignNightSrc;
    }

    public void setSignNightTime(String vSignNightTime) {
        this._signNightTime = vSignNightTime;
    }

    public void setSignWeekDay(String vSignWeekDay) {
        this._signWeekDay = vSignWeekDay;
    }
}
