/*
 * Opens the web screen with "movepg" set to "4" on the menu's shared web intent, replacing any
 * earlier page choice, with request code 2.
 */
package com.belviria.SKB.Mobile;

import android.view.View;

class SendResultPageListener implements View.OnClickListener {
    final MainMenuActivity mainActivity;

    SendResultPageListener(MainMenuActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View arg0) {
        mainActivity.webIntent.putExtra("movepg", "4");
        mainActivity.startActivityForResult(mainActivity.webIntent, 2);
    }
}
