/*
 * Opens the web screen on click by setting "movepg" to "5" on the menu's shared web intent and
 * starting it with request code 2.
 */
package com.belviria.SKB.Mobile;

import android.view.View;

class AddressPageListener implements View.OnClickListener {
    final MainMenuActivity mainActivity;

    AddressPageListener(MainMenuActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View arg0) {
        mainActivity.webIntent.putExtra("movepg", "5");
        mainActivity.startActivityForResult(mainActivity.webIntent, 2);
    }
}
