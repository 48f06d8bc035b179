package com.hyphenate.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Easemob chat SDK's background service (the chat service is not rebuilt): it
 * runs, but holds no connection, since the chat server can't be reached.
 */
public class EMChatService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
