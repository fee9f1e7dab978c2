/*
 * Callback interface whose single method receives a MessageBean to send.
 */
package com.ai.interfaces;

import com.ai.model.help.MessageBean;

public interface OnSendMessageListener {
    public void send(MessageBean messageBean);
}
