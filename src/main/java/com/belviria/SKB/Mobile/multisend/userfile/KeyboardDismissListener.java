package com.belviria.SKB.Mobile.multisend.userfile;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard when a dialog is dismissed, using the recycler view's window token.
 */
class KeyboardDismissListener implements DialogInterface.OnDismissListener {

    final UserFileActivity activity;
    final InputMethodManager inputManager;

    KeyboardDismissListener(UserFileActivity a, InputMethodManager i) {
        activity = a;
        inputManager = i;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(activity.recyclerView.getWindowToken(), 0);
        }
    }
}
