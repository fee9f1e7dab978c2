// Stand-in for the Hyphenate IM SDK (see EMClient): a chat message. The app only
// passes it from its listener to EaseUI's notifier, so it carries nothing.
package com.hyphenate.chat;

public class EMMessage {
}
