/*
 * Binds each LedgerInfo of a LedgerList to a timeline row showing its release time, content,
 * optional location, a photo grid and a single line of poor-household names. The name line is
 * built per row. First the width left after the row's label is measured, then name chips are
 * inflated and added until the next one would not fit, so overflowing names are dropped rather
 * than wrapped. Photo cells are delegated to a fresh PhotoAdapter on every bind. The first row
 * uses a separate date view and hides its top connector, setting it apart from later rows.
 */
package com.ai.adapter.ledger;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.model.ledger.LedgerInfo;
import com.ai.model.ledger.LedgerList;
import com.ai.utils.DimensionHelper;
import com.ai.widget.AutoFitGridView;

public class LedgerListAdapter extends BaseAdapter{
    private Context context;
    private LedgerList ledgerList;
    /**
     * Width in pixels available to the poor-name line: screen width minus 44 dp, computed once in
     * the constructor.
     */
    private int freeSpacePX = 0;


    public LedgerListAdapter(Context context, LedgerList ledgerList) {
        this.context = context;
        this.ledgerList = ledgerList;
        this.freeSpacePX = DimensionHelper.getScreenWidthPX(context) - DimensionHelper.dip2px(context, 44.0F);
    }

    @Override
    public int getCount() {
        return ledgerList.getCount();
    }

    @Override
    public LedgerInfo getItem(int position) {
        return ledgerList.getLedger(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LedgerInfo info = getItem(position);
        ViewHolder viewHolder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ledger_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tv_date2 = (TextView) convertView.findViewById(R.id.tv_date2);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            viewHolder.tv_poor = (TextView) convertView.findViewById(R.id.tv_poor);
            viewHolder.line_top2 = convertView.findViewById(R.id.line_top2);
            viewHolder.line_top = convertView.findViewById(R.id.line_top);
            viewHolder.ll_full_poor = (LinearLayout) convertView.findViewById(R.id.ll_full_poor);
            viewHolder.ll_poor_list = (LinearLayout) convertView.findViewById(R.id.ll_poor_list);
            viewHolder.ll_location = (LinearLayout) convertView.findViewById(R.id.ll_location);
            viewHolder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            viewHolder.gv_photo = (AutoFitGridView) convertView.findViewById(R.id.gv_photo);


            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Disables the nested grid so it does not take presses on its own. This runs on each bind
        // because views are recycled.
        viewHolder.gv_photo.setClickable(false);
        viewHolder.gv_photo.setPressed(false);
        viewHolder.gv_photo.setEnabled(false);
        // A new adapter is built per bind, so a recycled row never keeps the previous ledger's
        // photos.
        PhotoAdapter photoAdapter = new PhotoAdapter(context, info.getPhotoList());
        viewHolder.gv_photo.setAdapter(photoAdapter);

        //贫困户
        if(info.getPoorList().getPoorInfoCount()!=0){
            viewHolder.ll_full_poor.setVisibility(View.VISIBLE);
            // Measuring with unspecified specs (0, 0) gives the label's natural width, which is
            // subtracted from the row budget before any name is placed.
            viewHolder.tv_poor.measure(0, 0);
            int freespace = freeSpacePX - viewHolder.tv_poor.getMeasuredWidth();

            // Clears the chips left from the previous bind of a recycled row, keeping only the
            // first child of the container.
            viewHolder.ll_poor_list.removeViews(1, viewHolder.ll_poor_list.getChildCount() - 1);
            for(int i=0; i<info.getPoorList().getPoorInfoCount(); i++){
                LinearLayout poor = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_ledger_poor_unedit, null);
                TextView tv_name = (TextView) poor.findViewById(R.id.tv_poor_name);
                tv_name.setText(info.getPoorList().getPoorInfo(i).getPoorName());
                poor.measure(0, 0);
                // Stops at the first chip wider than the remaining space, so later names are not
                // tried even if shorter. For example, with 1000 px free and a 200 px label, three
                // 300 px chips leave 800, then 500, then 200, so the third breaks the loop and
                // only two names show.
                if(freespace<poor.getMeasuredWidth()){
                    break;
                }
                viewHolder.ll_poor_list.addView(poor);
                freespace -= poor.getMeasuredWidth();
            }


        } else{
            viewHolder.ll_full_poor.setVisibility(View.GONE);
        }
        //日期
        if(position==0){
            viewHolder.line_top2.setVisibility(View.GONE);
            viewHolder.tv_date2.setVisibility(View.VISIBLE);
            viewHolder.tv_date.setVisibility(View.GONE);
            viewHolder.tv_date2.setText(info.getReleaseTime());
        }else{
            viewHolder.line_top2.setVisibility(View.VISIBLE);
            viewHolder.tv_date2.setVisibility(View.GONE);
            viewHolder.tv_date.setVisibility(View.VISIBLE);
            viewHolder.tv_date.setText(info.getReleaseTime());
        }

        //内容
        viewHolder.tv_content.setText(info.getContent());
        //位置
        if(TextUtils.isEmpty(info.getLocation())){
            viewHolder.ll_location.setVisibility(View.GONE);
        }else{
            viewHolder.ll_location.setVisibility(View.VISIBLE);
            viewHolder.tv_location.setText(info.getLocation());
        }

        return convertView;
    }
    private class ViewHolder {
        TextView tv_date;
        TextView tv_date2;
        View line_top;
        View line_top2;
        TextView tv_content;
        TextView tv_location;
        TextView tv_poor;
        View tv_text;

        LinearLayout ll_full_poor;
        LinearLayout ll_poor_list;
        LinearLayout ll_content;
        LinearLayout ll_location;
        AutoFitGridView gv_photo;
    }
}
