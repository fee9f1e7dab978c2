// Stand-in for the Hyphenate demo app's ChatActivity (never published): opened from the contacts
// search with extras chatType (1 = one-to-one) and userId. A plain screen titled with the user id;
// the stand-in IM has no messages to show and no server to send to.
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int chatType = getIntent().getIntExtra("chatType", 1);
        String userId = getIntent().getStringExtra("userId");
        setTitle(userId);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText((chatType == 1 ? "与 " + userId + " 的聊天" : "群聊 " + userId) + "\n暂无消息");
        setContentView(text);
    }
}
