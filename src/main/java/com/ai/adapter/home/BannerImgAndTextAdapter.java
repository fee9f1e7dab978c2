/*
 * Supplies a ViewPager with one inflated banner view per TurnInfo, built once in the constructor
 * and reused for every page. instantiateItem folds the requested position back onto that list,
 * loads the item's picture into the view's ImageView through Universal Image Loader and attaches a
 * click listener. A click opens WebActivity on the item's turn URL, while destroyItem only
 * recomputes the folded index. The view list and the TurnInfo list share indices, so position i
 * always pairs view i with item i.
 */
package com.ai.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.partybuild.protocol.system.system108.rsp.TurnInfo;
import com.ai.ui.assispoor.main.WebActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerImgAndTextAdapter extends PagerAdapter {
    /**
     * Pre-inflated page views, one per TurnInfo and in the same order as mList.
     */
    private List<View> mViewList;
    private List<TurnInfo> mList;
    /**
     * Page count reported to the pager. It starts as the list size, stays 0 for a null or empty
     * list, and is changed again inside instantiateItem.
     */
    private int count = 0;
    private Context mContext;
    private final LayoutInflater mInflater;
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    public BannerImgAndTextAdapter(Context mContext, List<TurnInfo> list) {
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewList = new ArrayList<View>();

        // A null or empty list leaves no views and an empty mList, so getCount returns 0.
        if (list != null && list.size() > 0) {
            mList = list;
            for (int i = 0; i < list.size(); i++) {
                View view = mInflater.inflate(R.layout.item_viewpager_banner_image_text, null);
                mViewList.add(view);
            }
            count = list.size();
        } else {
            mList = new ArrayList<TurnInfo>();
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int viewSize = mViewList.size();
        if (position >= viewSize && viewSize != 0) {//position 超出 mViewList.size() 时取模，保证取到的 view 一直是 mViewList 中的 view
            // For example, with 3 views a position of 7 becomes 7 % 3 = 1.
            position = position % mViewList.size();
            count++;
        }
        if (position < 0) {
            count--;
            position = -position;
        }
        // With no views, get(position) throws here; the catch prints the trace and the method
        // falls through to return null.
        try {
            View view = mViewList.get(position);
            //为ImageView 设值
            TurnInfo turnInfo = mList.get(position);

            view.setOnClickListener(new OnBannerClick(position, turnInfo));

            ImageView imageView = ((ImageView) view.findViewById(R.id.glo_city_banner_img));
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisc(true).build();
            if (!TextUtils.isEmpty(turnInfo.getPictureUrl())) {
                if (turnInfo.getPictureUrl().startsWith("drawable://")) {
                    mImageLoader.displayImage(turnInfo.getPictureUrl(), imageView, options);
                } else {
                    mImageLoader.displayImage(CommConstant.HTTP_URL_FILE + turnInfo.getPictureUrl(), imageView, options);
                }
            }

            // The same view object is reused for its index, so it is added to the container each
            // time that index is instantiated.
            container.addView(mViewList.get(position), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the view itself as the page key, which isViewFromObject matches by identity.
        return mViewList.size() > 0 ? mViewList.get(position) : null;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int viewSize = mViewList.size();
        if (position >= viewSize && viewSize != 0) {
            position = position % mViewList.size();
        }
        if (position < 0) {
            position = -position;
        }
    }

    class OnBannerClick implements View.OnClickListener {
        private TurnInfo info;
        private int pro;

        public OnBannerClick(int position, TurnInfo turnInfo) {
            this.info = turnInfo;
            this.pro = position;
        }

        @Override
        public void onClick(View v) {
            // Items without a turn URL do nothing on click. Otherwise the relative URL is joined
            // to the page base before WebActivity is started from the adapter's context.
            if (info != null && !TextUtils.isEmpty(info.getTurnUrl())) {
                Intent intentBbs = new Intent(mContext, WebActivity.class);
                intentBbs.putExtra("from", "资讯空间");
                intentBbs.putExtra("url", CommConstant.HTTP_URL_PRE + info.getTurnUrl());
                mContext.startActivity(intentBbs);
            }
        }
    }
}
