// Stand-in for the Hyphenate demo app's GroupChangeListener (never published): the group-event
// listener MainActivity registers. With no chat server no group event ever comes.
package com.hyphenate.chatuidemo.listener;

import android.content.Context;

public class GroupChangeListener {
    private final Context context;

    public GroupChangeListener(Context context) {
        this.context = context;
    }
}
