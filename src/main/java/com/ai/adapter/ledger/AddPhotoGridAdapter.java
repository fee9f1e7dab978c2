/*
 * Feeds a grid of photo thumbnails from a shared PhotoBean list, optionally followed by one
 * trailing cell holding an add button. When isShowDelete is set, getCount reserves that extra cell
 * and getView turns it into a button that calls TakePhoto.selectPhoto. In that mode each photo
 * cell also shows a delete icon that removes its entry from the list and refreshes the grid.
 * Thumbnails come from the file server when a bean has a URL and from its local path otherwise.
 * The list is held by reference, so removals here change the caller's list too.
 */
package com.ai.adapter.ledger;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.interfaces.TakePhoto;
import com.ai.model.common.PhotoBean;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddPhotoGridAdapter extends BaseAdapter {
    /**
     * Upper bound on photos; once the list reaches it, the add cell is dropped.
     */
    private int MAX_LENGTH = 10000;
    private LayoutInflater listContainer;           // 视图容器
    private Context context;
    /**
     * Turns on both the trailing add cell and the per-photo delete icons; with it false the grid
     * is read-only.
     */
    private boolean isShowDelete;
    private List<PhotoBean> pathList;
    private TakePhoto takePhoto;
    BitmapUtils bitmapUtils;

    public AddPhotoGridAdapter(Context context, List<PhotoBean> pathList, TakePhoto takePhoto) {

        this.pathList = pathList;
        listContainer = LayoutInflater.from(context);
        this.context = context;
        bitmapUtils = new BitmapUtils(context);
        this.takePhoto = takePhoto;
    }

    public void setIsShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
    }


    public int getCount() {

        // For example, 3 photos with isShowDelete true give 4 cells, the last one being the add
        // button; with it false they give 3.
        if (pathList.size() < MAX_LENGTH) {
            return isShowDelete ? pathList.size() + 1 : pathList.size();
        } else {
            return pathList.size();  //达到上限  去掉添加按钮
        }
    }

    public int getPathListCount() {
        return pathList.size();
    }

    @Override
    public Object getItem(int position) {
        return pathList.get(position);
    }

    /**
     * Replaces a null list with an empty one before returning it, so callers get a non-null list.
     */
    public List<PhotoBean> getPhotoBean() {
        if (pathList == null)
            pathList = new ArrayList();
        return pathList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        public ImageView ivDel;
        public ImageView photo;
        public Button btn_photoview;
        public Button btnTakePhoto;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = listContainer.inflate(R.layout.item_addphoto, null);
            holder.ivDel = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.btnTakePhoto = (Button) convertView.findViewById(R.id.btn_takephoto);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the cell just past the last photo becomes the add button, and only in edit mode;
        // every other position maps directly to pathList.
        if (position == pathList.size() && pathList.size() != MAX_LENGTH && isShowDelete) {
            holder.btnTakePhoto.setVisibility(View.VISIBLE);
            holder.ivDel.setVisibility(View.GONE);
            holder.photo.setVisibility(View.GONE);
            holder.btnTakePhoto.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    takePhoto.selectPhoto();
                }
            });
        } else {
            holder.btnTakePhoto.setVisibility(View.GONE);
            holder.photo.setVisibility(View.VISIBLE);
            // A non-empty URL means the photo is loaded from the file server base; otherwise it is
            // read from the local file path. Both loads skip the memory cache and are scaled to
            // 160 by 160 px.
            if (!TextUtils.isEmpty(pathList.get(position).getUrl())) {
                Glide.with(context).load(CommConstant.HTTP_URL_FILE + pathList.get(position).getUrl())
                        .skipMemoryCache(true)
                        .override(160, 160)
                        .placeholder(R.drawable.img_default)
                        .error(R.drawable.img_default)
                        .into(holder.photo);
            } else {
                Glide.with(context).load(new File(pathList.get(position).getPath()))
                        .skipMemoryCache(true)
                        .override(160, 160)
                        .placeholder(R.drawable.img_default)
                        .error(R.drawable.img_default)
                        .into(holder.photo);
            }
            holder.ivDel.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
            // The listener captures the position bound at this getView call. Removing an entry
            // shifts later photos down one index, and notifyDataSetChanged rebinds every cell so
            // their captured positions match again.
            holder.ivDel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pathList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
        // Sets the add-button caption on every bind, including cells where the button is hidden.
        holder.btnTakePhoto.setText("图片");
        return convertView;
    }
}
