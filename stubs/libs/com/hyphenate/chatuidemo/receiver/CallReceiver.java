// Stand-in for the Hyphenate demo app's CallReceiver (never published): MainActivity registers it
// for EMClient's incoming-call action. The stand-in IM has no calls, so nothing is sent to it and
// it does nothing.
package com.hyphenate.chatuidemo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
