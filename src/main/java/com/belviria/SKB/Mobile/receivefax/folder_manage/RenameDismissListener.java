/*
 * Dismiss handler of the rename alert dialog. It hides the keyboard that showRenameDialog forced
 * open.
 */
package com.belviria.SKB.Mobile.receivefax.folder_manage;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class RenameDismissListener implements DialogInterface.OnDismissListener {
    InputMethodManager inputManager;
    FolderManageActivity activity;
    
    RenameDismissListener(FolderManageActivity activity, InputMethodManager inputManager) {
        this.activity = activity;
        this.inputManager = inputManager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (inputManager.isActive()) {
            // The recycler view's window token is used because, unlike AddDialogDismissListener,
            // no clicked view is passed in.
            inputManager.hideSoftInputFromWindow(activity.recyclerView.getWindowToken(), 0);
        }
    }
}
