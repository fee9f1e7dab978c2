/*
 * Binds a NoticeList response to a ListView, filling three text views and an unread marker from
 * each Notice. Rows are reused, and a null list is shown as empty.
 */
package com.ai.adapter.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.partybuild.protocol.notice.notice101.rsp.Notice;
import com.ai.partybuild.protocol.notice.notice101.rsp.NoticeList;

/**
 * 通知公告列表adapter: theme, release time and summary of each notice; the dot marks an unread
 * one (readStatus other than "1").
 */
public class NoticeListAdapter extends BaseAdapter {
    private Context cxt;
    private NoticeList noticeList;

    public NoticeListAdapter(Context cxt, NoticeList noticeList) {
        this.cxt = cxt;
        this.noticeList = noticeList;
    }

    @Override
    public int getCount() {
        return noticeList == null ? 0 : noticeList.getNoticeCount();
    }

    @Override
    public Notice getItem(int position) {
        // getNotice throws IndexOutOfBoundsException outside the list. The positions getView
        // passes stay below getCount.
        return noticeList.getNotice(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(cxt).inflate(R.layout.item_notice_list, parent, false);
        }
        // Every field is set on every bind because a recycled row still shows the previous
        // notice's values.
        Notice notice = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_notice_theme)).setText(notice.getTheme());
        ((TextView) convertView.findViewById(R.id.tv_notice_release_time)).setText(notice.getReleaseTime());
        ((TextView) convertView.findViewById(R.id.tv_notice_summary)).setText(notice.getSummary());
        // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows line up.
        // "1".equals also copes with a null status, which shows the marker.
        convertView.findViewById(R.id.iv_notice_unread)
                .setVisibility("1".equals(notice.getReadStatus()) ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }
}
