/*
 * Ordered wrapper over an ArrayList of PoorInfo. Additions keep their order and duplicates are
 * kept. getPoorInfo throws IndexOutOfBoundsException outside 0 to count minus one.
 */
package com.ai.model.ledger;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地贫困户列表
 */
public class PoorList {

    private List<PoorInfo> poorList = new ArrayList<PoorInfo>();

    public void addPoorInfo(PoorInfo poorInfo) {
        poorList.add(poorInfo);
    }

    public void addPoorListToLast(PoorList addPoorList) {
        poorList.addAll(addPoorList.poorList);
    }

    public PoorInfo getPoorInfo(int position) {
        return poorList.get(position);
    }

    public int getPoorInfoCount() {
        return poorList.size();
    }
}
