/*
 * Shows ledger photos as thumbnails that Glide loads from the file server. A tap opens
 * ImageActivity with every photo's server path and the tapped position. The list passed in is kept
 * by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.ai.adapter.ledger;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.model.common.PhotoBean;
import com.ai.ui.assispoor.ledger.ImageActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 台账照片缩略图，点击查看大图
 */
public class PhotoAdapter extends BaseAdapter {

    private Context context;
    private List<PhotoBean> photoList;

    public PhotoAdapter(Context context, List<PhotoBean> photoList) {
        this.context = context;
        this.photoList = photoList;
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public PhotoBean getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ledger_photo, null);
        }
        ImageView iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        // The photo's server path is joined onto CommConstant.HTTP_URL_FILE. Skipping Glide's
        // memory cache fetches the image again on each bind, and img_default stands in both while
        // loading and on failure.
        Glide.with(context).load(CommConstant.HTTP_URL_FILE + getItem(position).getUrl()).skipMemoryCache(true)
                .placeholder(R.drawable.img_default).error(R.drawable.img_default).into(iv_photo);
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path list is built at click time from the whole current list, so
                // ImageActivity gets every photo in list order. The "pro" extra carries the tapped
                // position, for example 2 for the third of five photos.
                ArrayList<String> pathList = new ArrayList<>();
                for (PhotoBean bean : photoList) {
                    pathList.add(bean.getUrl());
                }
                Intent intent = new Intent(context, ImageActivity.class);
                intent.putExtra("pathList", pathList);
                intent.putExtra("pro", position);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
