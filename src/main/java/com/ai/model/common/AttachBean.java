/*
 * Plain holder for one attachment record, with a String per field and a getter and setter for each
 * and no checks, so every field reads null until set. Being Serializable lets it travel as an
 * Intent or Bundle extra.
 */
package com.ai.model.common;

import java.io.Serializable;

/**
 * An attachment: attachPath is the local file still to upload; attachId, attachName and
 * attachUrl are what the server knows of it.
 */
public class AttachBean implements Serializable {
    private String attachId;
    private String attachName;
    private String attachType;
    private String attachUrl;
    private String attachPath;

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public String getAttachType() {
        return attachType;
    }

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public String getAttachPath() {
        return attachPath;
    }

    public void setAttachPath(String attachPath) {
        this.attachPath = attachPath;
    }
}
