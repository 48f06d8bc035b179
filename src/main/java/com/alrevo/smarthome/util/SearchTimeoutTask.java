/*
 * Runs when the search timeout passes without a reply having cancelled it. It posts a Message
 * whose obj is the string "null" to the owner's handler, so the handler can tell a timeout apart
 * from a device reply by that text.
 */
package com.alrevo.smarthome.util;

import android.os.Message;

import java.util.TimerTask;

class SearchTimeoutTask extends TimerTask {
    final UdpSearcher owner;

    SearchTimeoutTask(UdpSearcher udpSearcher) {
        owner = udpSearcher;
    }

    //发送数据到 android界面
    @Override
    public void run() {
        Message message = new Message();
        message.obj = "null";
        owner.handler.sendMessage(message);
        if (owner.timeoutTimer != null)
            cancel();
    }
}
