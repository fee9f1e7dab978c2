/*
 * Eager singleton built when the class loads. getSharedHashMap gives every caller the same live
 * map, and its entries stay until someone removes them.
 */
package com.ai.model.ledger;

import java.util.HashMap;

/**
 * 台账页面与选择贫困户页面之间共享的内存数据
 */
public class LedgerStoreHouse {

    private static final LedgerStoreHouse instance = new LedgerStoreHouse();

    private HashMap<String, Object> sharedHashMap = new HashMap<String, Object>();

    private LedgerStoreHouse() {
    }

    public static LedgerStoreHouse getInstance() {
        return instance;
    }

    public HashMap<String, Object> getSharedHashMap() {
        return sharedHashMap;
    }
}
