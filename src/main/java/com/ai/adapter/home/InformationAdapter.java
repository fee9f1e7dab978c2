/*
 * Feeds a ListView with the items of one InformationInfos response. It inflates a row or reuses a
 * recycled one, then fills the row's two text views. The adapter keeps a reference to the response
 * it was given, so showing a different response needs a new adapter.
 */
package com.ai.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.partybuild.protocol.system.system109.rsp.InformationInfo;
import com.ai.partybuild.protocol.system.system109.rsp.InformationInfos;

/**
 * 首页资讯列表adapter: one row per InformationInfo, its title over its content.
 */
public class InformationAdapter extends BaseAdapter {
    private Context cxt;
    private InformationInfos infos;

    public InformationAdapter(Context cxt, InformationInfos infos) {
        this.cxt = cxt;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        // A null response counts as an empty list, so getItem and getView are not reached for it.
        return infos == null ? 0 : infos.getInformationInfoCount();
    }

    @Override
    public InformationInfo getItem(int position) {
        return infos.getInformationInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent without attaching gives the row the list's layout
            // parameters. A recycled convertView skips inflation.
            convertView = LayoutInflater.from(cxt).inflate(R.layout.item_information, parent, false);
        }
        InformationInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_info_title)).setText(info.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_info_content)).setText(info.getContent());
        return convertView;
    }
}
