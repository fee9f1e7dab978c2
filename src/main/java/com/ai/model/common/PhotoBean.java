package com.ai.model.common;

/**
 * A photo cell of a ledger: an AddPhotoBean that also carries the attachment id and name the
 * server gave it (an empty id means a new local photo).
 */
public class PhotoBean extends AddPhotoBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
