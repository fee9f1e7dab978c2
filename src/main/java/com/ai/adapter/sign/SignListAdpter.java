/*
 * Renders sign-in records: each SignInfo row shows its date and weekday and the morning and
 * evening contents. Its times fall back to fixed text when blank, and it has up to two photo
 * grids. Photo fields hold comma-separated relative paths; each non-empty one is split and given
 * to a new nested PhotoAdapter. That adapter shows at most three thumbnails, loaded by Glide from
 * CommConstant.HTTP_URL_FILE plus the path. Tapping a thumbnail opens ImageActivity with every
 * path of that field and the tapped index. The first row hides its upper timeline line.
 */
package com.ai.adapter.sign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.partybuild.protocol.sign.sign102.rsp.SignInfo;
import com.ai.ui.assispoor.ledger.ImageActivity;
import com.ai.utils.StringUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到列表adapter
 */
@SuppressLint("SimpleDateFormat")
public class SignListAdpter extends BaseAdapter {


    private Context cxt;
    /**
     * The initializer is replaced by the constructor argument, which may be null.
     */
    private List<SignInfo> signInfoList = new ArrayList<SignInfo>();

    public SignListAdpter(Context cxt, List<SignInfo> signInfoList) {
        this.cxt = cxt;
        this.signInfoList = signInfoList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested.
        return signInfoList == null ? 0 : signInfoList.size();
    }

    @Override
    public SignInfo getItem(int position) {
        return signInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Fetched before binding, so new and recycled rows alike get this record's data.
        SignInfo signInfo = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(cxt).inflate(R.layout.item_sign_in, null);
            holder = new ViewHolder();
            holder.tv_signin_time = (TextView) convertView.findViewById(R.id.tv_signin_time);
            holder.signInTime = (TextView) convertView.findViewById(R.id.signInTime);
            holder.tv_signOut_content = (TextView) convertView.findViewById(R.id.tv_signOut_content);
            holder.tv_signIn_content = (TextView) convertView.findViewById(R.id.tv_signIn_content);
            holder.signOutTime = (TextView) convertView.findViewById(R.id.signOutTime);
            holder.signOutAddress = (TextView) convertView.findViewById(R.id.signOutAddress);
            holder.sign_icon_in = (ImageView) convertView.findViewById(R.id.sign_icon_in);
            holder.sign_icon_out = (ImageView) convertView.findViewById(R.id.sign_icon_out);
            holder.signInLayout = (LinearLayout) convertView.findViewById(R.id.signInLayout);
            holder.signOutLayout = (LinearLayout) convertView.findViewById(R.id.signOutLayout);
            holder.sign_line_tag = convertView.findViewById(R.id.sign_line_tag);
            holder.sign_line1 = convertView.findViewById(R.id.view1);
            holder.sign_line2 = convertView.findViewById(R.id.view2);
            holder.gvSignIn = (GridView) convertView.findViewById(R.id.gv_sign_in);
            holder.gvSignOut = (GridView) convertView.findViewById(R.id.gv_sign_out);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Date and weekday joined by two spaces.
        holder.tv_signin_time.setText(signInfo.getSignDate() + "  " + signInfo.getSignWeekDay());
        // 签到内容和签退内容
        holder.tv_signIn_content.setText(signInfo.getSignMorningContent());
        holder.tv_signOut_content.setText(signInfo.getSignNightContent());
        //上午签到和下午签退
        if (!StringUtils.isBlank(signInfo.getSignMorningTime())) {
            holder.signInTime.setText(signInfo.getSignMorningTime());
        } else {
            holder.signInTime.setText("上午未签到");
        }
        // The sign-out address view acts as a status label: it gets fixed text when a sign-out
        // time exists and is hidden otherwise.
        if (!StringUtils.isBlank(signInfo.getSignNightTime())) {
            holder.signOutTime.setText(signInfo.getSignNightTime());
            holder.signOutAddress.setText("已签退");
            holder.signOutAddress.setVisibility(View.VISIBLE);
        } else {
            holder.signOutTime.setText("下午未签退");
            holder.signOutAddress.setVisibility(View.GONE);
        }

        // A null or empty field hides the grid. Otherwise the field is split on commas, so
        // "a.jpg,b.jpg" gives two cells.
        if (TextUtils.isEmpty(signInfo.getSignMorningPhoto())) {
            holder.gvSignIn.setVisibility(View.GONE);
        } else {
            holder.gvSignIn.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind, because a recycled row may hold another
            // record's grid.
            PhotoAdapter adapter = new PhotoAdapter(cxt,signInfo.getSignMorningPhoto().split(","));
            holder.gvSignIn.setAdapter(adapter);
        }

        if (TextUtils.isEmpty(signInfo.getSignNightPhoto())) {
            holder.gvSignOut.setVisibility(View.GONE);
        } else {
            holder.gvSignOut.setVisibility(View.VISIBLE);
            PhotoAdapter adapter2 = new PhotoAdapter(cxt,signInfo.getSignNightPhoto().split(","));
            holder.gvSignOut.setAdapter(adapter2);
        }

        // INVISIBLE rather than GONE keeps the line's space, so the first row keeps its layout
        // without an upper connector.
        if (position == 0) {
            holder.sign_line1.setVisibility(View.INVISIBLE);
        } else {
            holder.sign_line1.setVisibility(View.VISIBLE);
        }

        // Aligns the lower line's bottom with R.id.ll_sign on each bind. The cast requires view2
        // to sit directly in a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.sign_line2.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_sign);
        holder.sign_line2.setLayoutParams(lp);

        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView tv_signin_time, signInTime, signOutTime, tv_signIn_content;
        TextView signOutAddress, tv_signOut_content;
        ImageView sign_icon_in, sign_icon_out;
        LinearLayout signInLayout, signOutLayout;
        View sign_line1, sign_line2, sign_line_tag;
        GridView gvSignIn;
        GridView gvSignOut;
    }

    /**
     * Thumbnail adapter for one photo field, holding the split path array.
     */
    public class PhotoAdapter extends BaseAdapter {

        private Context context;
        private String[] photoList;

        public PhotoAdapter(Context context, String[] photoList) {
            this.context = context;
            this.photoList = photoList;
        }

        @Override
        public int getCount() {
            // Caps the cells at three: five paths show 3, two paths show 2.
            return photoList.length<=3? photoList.length :3;
        }

        @Override
        public String getItem(int position) {
            return photoList[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            String photoUrl = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_ledger_photo, null);
                holder = new ViewHolder();
                holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The memory cache is bypassed on every bind, and img_default serves as both the
            // loading and the failure image.
            Glide.with(context).load(CommConstant.HTTP_URL_FILE+photoUrl).skipMemoryCache(true).placeholder(R.drawable.img_default)
                    .error(R.drawable.img_default).into(holder.iv_photo);

            holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies every path, including those past the third, so the viewer gets the
                    // whole set.
                    ArrayList<String> pathList = new ArrayList<>();
                    for(int i=0;i<photoList.length;i++){
                        pathList.add(photoList[i]);
                    }
                    Intent intent = new Intent(context, ImageActivity.class);
                    intent.putExtra("pathList", pathList);
                    // The cell's position equals its index in pathList, because cells map one to
                    // one onto the leading paths.
                    intent.putExtra("pro", position);
                    context.startActivity(intent);
                }
            });

            return convertView;
        }

        private class ViewHolder {
            ImageView iv_photo;
        }
    }

}
