/*
 * One day's sign record inside a sign104 response: date and weekday, resign flags, and address,
 * content, source and time for both morning and night. Its two attachment lists take the place of
 * the single photo string that the sign102 SignInfo holds. Unlike that class it does not extend
 * IBody and is only Serializable. The list fields start null and are set from outside, so a record
 * can have no list at all rather than an empty one.
 */
package com.ai.partybuild.protocol.sign.sign104.rsp;

import java.io.Serializable;

public class SignInfo implements Serializable {
    /**
     * Both list fields stay null until their setters run; check for null before calling
     * getAttachMorningCount or getAttachNightCount on them.
     */
    private AttachMorningList _attachMorningList;
    private AttachNightList _attachNightList;
    /**
     * Resign flags are strings, not booleans; nothing here interprets their values.
     */
    private String _isResignForMorning;
    private String _isResignForNight;
    private String _signDate;
    private String _signMorningAddress;
    private String _signMorningContent;
    private String _signMorningSrc;
    private String _signMorningTime;
    private String _signNightAddress;
    private String _signNightContent;
    private String _signNightSrc;
    private String _signNightTime;
    private String _signWeekDay;

    /**
     * Returns the held list itself, so adding or removing through it changes this record.
     */
    public AttachMorningList getAttachMorningList() {
        return _attachMorningList;
    }

    public AttachNightList getAttachNightList() {
        return _attachNightList;
    }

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
     * Stores the given list without copying; later changes to that list show up here.
     */
    public void setAttachMorningList(AttachMorningList vAttachMorningList) {
        this._attachMorningList = vAttachMorningList;
    }

    public void setAttachNightList(AttachNightList vAttachNightList) {
        this._attachNightList = vAttachNightList;
    }

    public void setIsResignForMorning(String vIsResignForMorning) {
        this._isResignForMorning = vIsResignForMorning;
    }

    public void setIsResignForNight(String vIsResignForNight) {
        this._isResignForNight = vIsResignForNight;
    }

    /**
     * Date and weekday are set separately, and nothing checks that they agree.
     */
    public void setSignDate(String vSignDate) {
        this._signDate = vSignDate;
    }

    public void setSignMorningAddress(String vSignMorningAddress) {
        this._signMorningAddress = vSignMorningAddress;
    }

    public void setSignMorningContent(String vSignMorningContent) {
        this._signMorningContent = vSignMorningContent;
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
