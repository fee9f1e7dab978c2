/*
 * Holds one ledger entry: its text fields plus the photos and poor households attached to it. The
 * two collections start empty, not null, so a fresh entry can take additions straight away.
 */
package com.ai.model.ledger;

import com.ai.model.common.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地台账（帮扶记事）
 */
public class LedgerInfo {
    private String ledgerId;
    private String title;
    private String content;
    private String location;
    private String releaseTime;
    private List<PhotoBean> photoList = new ArrayList<PhotoBean>();
    private PoorList poorList = new PoorList();

    public String getLedgerId() {
        return ledgerId;
    }

    public void setLedgerId(String ledgerId) {
        this.ledgerId = ledgerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    /**
     * Returns the live list, not a copy, so adding through it changes this entry.
     */
    public List<PhotoBean> getPhotoList() {
        return photoList;
    }

    /**
     * Replaces the reference, so later edits to the passed list show here, and a null argument
     * makes getPhotoList return null.
     */
    public void setPhotoList(List<PhotoBean> photoList) {
        this.photoList = photoList;
    }

    public PoorList getPoorList() {
        return poorList;
    }

    public void setPoorList(PoorList poorList) {
        this.poorList = poorList;
    }
}
