/*
 * Carries a personnel selection: a HashSet of checked codes plus two raw Maps keyed by code, with
 * unchecked setters. Being Serializable, it serializes only if the map instances and their
 * contents are serializable.
 */
package com.ai.model.contacts;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;

public class SelectPersonnelBean implements Serializable {
    private Map easeIdByCode;
    private HashSet<String> checkCodes;
    private Map nameByCode;

    public Map getEaseIdByCode() {
        return easeIdByCode;
    }

    public void setEaseIdByCode(Map easeIdByCode) {
        this.easeIdByCode = easeIdByCode;
    }

    public HashSet<String> getCheckCodes() {
        return checkCodes;
    }

    public void setCheckCodes(HashSet<String> checkCodes) {
        this.checkCodes = checkCodes;
    }

    public Map getNameByCode() {
        return nameByCode;
    }

    public void setNameByCode(Map nameByCode) {
        this.nameByCode = nameByCode;
    }
}
