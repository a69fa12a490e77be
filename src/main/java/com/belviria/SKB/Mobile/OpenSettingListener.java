/*
 * Opens the Setting screen on click with the menu's recentEnabled flag as "isRecent"; the flag is
 * false once the version check finds a newer version.
 */
package com.belviria.SKB.Mobile;

import android.content.Intent;
import android.view.View;

class OpenSettingListener implements View.OnClickListener {
    final MainMenuActivity mainActivity;

    OpenSettingListener(MainMenuActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mainActivity, Setting.class);
        intent.putExtra("isRecent", mainActivity.recentEnabled);

        mainActivity.startActivity(intent);
    }
}
