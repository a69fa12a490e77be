/*
 * Dismiss handler of the add-folder alert dialog. It hides the keyboard that click_folder_add
 * forced open, using the window token of the clicked add view.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class AddDialogDismissListener implements DialogInterface.OnDismissListener {
    FolderManageActivity activity;
    InputMethodManager inputManager;
    View v;

    AddDialogDismissListener(FolderManageActivity activity, InputMethodManager inputManager, View v) {
        this.activity = activity;
        this.inputManager = inputManager;
        this.v = v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // isActive() with no argument is true when any view is using the input method.
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
