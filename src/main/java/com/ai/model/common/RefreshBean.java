package com.ai.model.common;

/**
 * 刷新事件, posted on RxBus (code "0000": the org database was replaced)
 */
public class RefreshBean {
    private String code;

    public RefreshBean(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
