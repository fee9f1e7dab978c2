// Stand-in for the Hyphenate demo app's HyphenateMainActivity (never published): MainActivity's
// messages tab. A plain screen: the stand-in IM has no conversations, so it tells whether the chat
// login holds; handleResume (called by MainActivity when the tab shows) refreshes that.
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

public class HyphenateMainActivity extends Activity {
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        setContentView(text);
        handleResume();
    }

    public void handleResume() {
        text.setText(EMClient.getInstance().isConnected() ? "暂无消息" : "没有连接到聊天服务器");
    }
}
