// Stand-in for the Hyphenate IM SDK (see EMClient): told by EMClient when the chat
// connection comes up (login) or goes down (logout; error is the reason code).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
