/*
 * Stand-in for the Sobot customer-service SDK (com.sobot.chat), which no registry serves: only the
 * members this app calls. There is no chat service here: opening a chat keeps the information it
 * was opened with (lastOpened) and nothing is shown; signing out forgets it.
 */
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;
import com.sobot.chat.listener.NewHyperlinkListener;

public final class ZCSobotApi {
    private static NewHyperlinkListener hyperlinkListener;
    private static Information lastOpened;

    private ZCSobotApi() {
    }

    public static void setNewHyperlinkListener(NewHyperlinkListener listener) {
        hyperlinkListener = listener;
    }

    public static NewHyperlinkListener getNewHyperlinkListener() {
        return hyperlinkListener;
    }

    public static void openZCChat(Context context, Information info) {
        lastOpened = info;
    }

    public static Information getLastOpened() {
        return lastOpened;
    }

    public static void outCurrentUserZCLibInfo(Context context) {
        lastOpened = null;
    }
}
