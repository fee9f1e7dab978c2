/*
 * Shows the names in a PoorList as cells. In edit mode it appends one extra cell that starts
 * PoorChooseActivity for a result with request code 1. The context must be an Activity, because
 * the extra cell casts it to start that activity.
 */
package com.ai.adapter.poor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.model.ledger.PoorList;
import com.ai.ui.assispoor.poor.PoorChooseActivity;

/**
 * 已选贫困户名称；可编辑时末尾为“添加”格，打开选择贫困户页面（请求码1）
 */
public class PoorNameListAdapter extends BaseAdapter {

    private Context context;
    private PoorList poorList;
    private boolean editable;

    public PoorNameListAdapter(Context context, PoorList poorList) {
        this.context = context;
        this.poorList = poorList;
    }

    /**
     * notifyDataSetChanged makes the view ask getCount again, which adds or removes the extra
     * cell.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With three households and editable set, the count is 4 and position 3 becomes the add
        // cell.
        return editable ? poorList.getPoorInfoCount() + 1 : poorList.getPoorInfoCount();
    }

    @Override
    public Object getItem(int position) {
        return poorList.getPoorInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ledger_poor_unedit, null);
        }
        TextView tv_poor_name = (TextView) convertView.findViewById(R.id.tv_poor_name);
        if (position == poorList.getPoorInfoCount()) {
            tv_poor_name.setText("添加");
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).startActivityForResult(new Intent(context, PoorChooseActivity.class), 1);
                }
            });
        } else {
            tv_poor_name.setText(poorList.getPoorInfo(position).getPoorName());
            // Clearing the listener matters because a recycled view may still carry the add cell's
            // listener.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }
}
