/*
 * On click, runs the menu's storage permission check, which opens the document picker at once or
 * after permission is granted.
 */
package com.belviria.SKB.Mobile;

import android.view.View;

class StoragePermissionListener implements View.OnClickListener {
    final MainMenuActivity mainActivity;

    StoragePermissionListener(MainMenuActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.checkStoragePermission();
    }
}
