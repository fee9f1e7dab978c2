/*
 * Backs a photo grid with the caller's list of AddPhotoBean entries, plus a trailing add-button
 * cell while the list holds fewer than MAX_LENGTH items. Each photo cell shows either a remote
 * image or a local file. For a remote image, the bean's url is prefixed with
 * CommConstant.HTTP_URL_FILE and loaded by BitmapUtils. A local file is decoded through BitMapLRU.
 * The adapter edits the list in place: the delete icon removes an entry, and a long press flips
 * the bean's show flag, which controls that cell's delete icon. Tapping the add cell only sends
 * message 1 to the supplied handler.
 */
package com.ai.adapter.sign;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.model.common.AddPhotoBean;
import com.ai.utils.BitMapLRU;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class AddPhotoGridAdapter extends BaseAdapter {

    BitmapUtils bitmapUtils;
    /**
     * Photo limit: once pathList.size() reaches it, getCount drops the add cell and getView never
     * draws one.
     */
    private int MAX_LENGTH;
    private LayoutInflater listContainer;  // 加载布局对象
    /**
     * Held by reference, so removals and flag changes made here are seen by the caller.
     */
    private List<AddPhotoBean> pathList;
    /**
     * setIsShowDelete sets it, but getView overwrites it from each bean's isShow before use, so
     * the per-item flag decides each icon.
     */
    private boolean isShowDelete;  // 是否显示删除按钮
    /**
     * Receives an empty message with what value 1 when the add cell is tapped.
     */
    private Handler mHandler;
    /**
     * Set on the add button only when non-empty, otherwise the layout's own text stays.
     */
    private String btnName; //按钮上的字符

    public AddPhotoGridAdapter(Context cxt, List<AddPhotoBean> pathList, Handler mHandler, int MAX_LENGTH) {
        this.pathList = pathList;
        this.mHandler = mHandler;
        this.MAX_LENGTH = MAX_LENGTH;
        listContainer = LayoutInflater.from(cxt);
        bitmapUtils = new BitmapUtils(cxt);//用于显示网络图片
    }

    // 设置是否显示删除按钮
    public void setIsShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
        notifyDataSetChanged();
    }

    /**
     * 按钮上的字符
     *
     * @param btnName
     */
    public void setBtnName(String btnName) {
        this.btnName = btnName;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Adds one slot for the add cell while under the cap; with MAX_LENGTH 3, two photos give 3
        // cells and three photos also give 3.
        return pathList.size() < MAX_LENGTH ? pathList.size() + 1 : pathList.size();
    }

    /**
     * Photo count alone, without the extra add cell that getCount may include.
     */
    public int getPathListCount() {
        return pathList.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only for photo positions; the add cell sits at pathList.size(), which has no
        // entry.
        return pathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 自定义视图
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // 获取list_item布局文件的视图
            convertView = listContainer.inflate(R.layout.item_addphoto, null);
            // 获取控件对象
            holder.ivDel = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.btnTakePhoto = (Button) convertView.findViewById(R.id.btn_takephoto);
            // 设置控件集到convertView
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The add cell is the position just past the last photo. Views are recycled, so each
        // branch sets the visibility of all three children again.
        if ((position == pathList.size()) && (pathList.size() != MAX_LENGTH)) {
            holder.btnTakePhoto.setVisibility(View.VISIBLE);
            holder.ivDel.setVisibility(View.GONE);
            holder.photo.setVisibility(View.GONE);
            holder.btnTakePhoto.setOnClickListener(new View.OnClickListener() { //添加加号
                @Override
                public void onClick(View v) {
                    // 添加一个要上传的照片
                    mHandler.sendEmptyMessage(1);
                }
            });
        } else {
            isShowDelete = pathList.get(position).isShow();
            holder.btnTakePhoto.setVisibility(View.GONE);
            holder.photo.setVisibility(View.VISIBLE);

            //如果有网络地址就显示
            if (!TextUtils.isEmpty(pathList.get(position).getUrl())) {//线上图片
                bitmapUtils.display(holder.photo, CommConstant.HTTP_URL_FILE + pathList.get(position).getUrl());
            } else {//本地路径图片
                // Without a url, the local path is decoded through BitMapLRU.createBitmap with the
                // arguments 720 and 1080.
                holder.photo.setImageBitmap(BitMapLRU.createBitmap(pathList.get(position).getPath(), 720, 1080));
            }
            holder.ivDel.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured at bind time; notifyDataSetChanged rebinds
                    // every cell, so later positions shift down and the add cell can return.
                    pathList.remove(position);
                    notifyDataSetChanged();
                }
            });
            holder.photo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Toggles the bean's flag, and the rebind then shows or hides this cell's
                    // delete icon.
                    if (pathList.get(position).isShow()) {
                        pathList.get(position).setShow(false);
                    } else {
                        pathList.get(position).setShow(true);
                    }
                    notifyDataSetChanged();
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        // Runs after both branches, so a recycled view that later becomes the add cell also
        // carries the label.
        if (!TextUtils.isEmpty(btnName)) holder.btnTakePhoto.setText(btnName);
        return convertView;
    }

    public class ViewHolder {
        public ImageView photo;
        public ImageView ivDel;
        public Button btnTakePhoto;
        public Button btn_photoview;
    }

    /**
     * Replaces a null list with an empty one, then returns the live list rather than a copy.
     */
    public List<AddPhotoBean> getPhotoBean() {
        if (pathList == null) {
            pathList = new ArrayList<AddPhotoBean>();
        }
        return pathList;
    }

}
