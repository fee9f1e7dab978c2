package com.ai.model.common;

/**
 * A photo cell: path is the local file, url the server path (relative to HTTP_URL_FILE),
 * show whether the cell shows its delete mark.
 */
public class AddPhotoBean {
    private String path;
    private String url;
    private boolean show;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
