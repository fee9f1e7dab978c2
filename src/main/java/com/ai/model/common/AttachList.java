/*
 * Wraps a private ArrayList of AttachBean with add, indexed remove and get, and clear; positions
 * follow List rules, so an out-of-range index throws.
 */
package com.ai.model.common;

import java.util.ArrayList;
import java.util.List;

public class AttachList {
    private List<AttachBean> attachList = new ArrayList<>();

    public void addAttach(AttachBean attachBean){
        attachList.add(attachBean);
    }
    public void removeAttach(int pos){
        attachList.remove(pos);
    }
    public void clearAll(){
        attachList.clear();
    }
    public AttachBean getAttach(int pos){
        return attachList.get(pos);
    }
}
