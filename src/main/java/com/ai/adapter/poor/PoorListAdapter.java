/*
 * Lists poor households for multi-selection. The selection lives in a set of ids and an
 * id-to-PoorInfo map, both taken from a caller-supplied HashMap. The adapter holds those same set
 * and map objects, so every tap is seen at once by whoever holds the HashMap. Rows are recycled,
 * so each bind recomputes the check state and replaces the click handler.
 */
package com.ai.adapter.poor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.model.ledger.PoorInfo;
import com.ai.model.ledger.PoorList;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 贫困户列表，点击一行勾选/取消，选中结果记在 SelectPoorCode 与 PoorCodeToPoorInfo 中
 */
public class PoorListAdapter extends BaseAdapter {

    private Context context;
    private HashSet<String> selectPoorCode;
    private HashMap<String, PoorInfo> poorCodeToPoorInfo;
    private PoorList poorList;

    /**
     * The map must hold "SelectPoorCode", "PoorCodeToPoorInfo" and "PoorList" under those exact
     * keys and with those types. The casts to the generic types are unchecked.
     */
    public PoorListAdapter(Context context, HashMap<String, Object> poorDataMap) {
        this.context = context;
        this.selectPoorCode = (HashSet<String>) poorDataMap.get("SelectPoorCode");
        this.poorCodeToPoorInfo = (HashMap<String, PoorInfo>) poorDataMap.get("PoorCodeToPoorInfo");
        this.poorList = (PoorList) poorDataMap.get("PoorList");
    }

    @Override
    public int getCount() {
        return poorList.getPoorInfoCount();
    }

    @Override
    public PoorInfo getItem(int position) {
        return poorList.getPoorInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_poor_list, null);
        }
        final PoorInfo info = getItem(position);
        final CheckBox cb_poor = (CheckBox) convertView.findViewById(R.id.cb_poor);
        ((TextView) convertView.findViewById(R.id.tv_poor_name)).setText(info.getPoorName());
        ((TextView) convertView.findViewById(R.id.tv_poor_address)).setText(info.getCityName() + info.getTownName() + info.getVillageName());
        // The box state comes from the shared set, not from the recycled view, so it matches the
        // row's own id.
        cb_poor.setChecked(selectPoorCode.contains(info.getPoorId()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove doubles as the test: true means the id was selected, so the map entry is
                // dropped as well; otherwise the id goes into both. Tapping an unselected row with
                // id p1 puts p1 in the set and the map and checks the box. A second tap takes it
                // out of both and clears the box.
                if (selectPoorCode.remove(info.getPoorId())) {
                    poorCodeToPoorInfo.remove(info.getPoorId());
                } else {
                    selectPoorCode.add(info.getPoorId());
                    poorCodeToPoorInfo.put(info.getPoorId(), info);
                }
                cb_poor.setChecked(selectPoorCode.contains(info.getPoorId()));
            }
        });
        return convertView;
    }
}
