/*
 * Clears the menu's backPressed flag when message 0 arrives. onKeyDown posts that message two
 * seconds after a first Back press, which ends the double-press window.
 */
package com.belviria.SKB.Mobile;

import android.os.Handler;
import android.os.Message;

class ResetBackPressHandler extends Handler {
    final MainMenuActivity mainActivity;

    ResetBackPressHandler(MainMenuActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * 종료 핸들러
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            mainActivity.backPressed = false;
        }
    }
}
