/*
 * Closes the soft keyboard when the save-title dialog opened by saveToStorage is dismissed, using
 * the activity's decor view window token. Hiding is skipped when the input method manager reports
 * it is not active.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class SoftInputHideListener implements DialogInterface.OnDismissListener {
    final SendresultviewerActivity activity;
    final InputMethodManager inputMethodManager;

    SoftInputHideListener(SendresultviewerActivity sendresultviewerActivity, InputMethodManager inputMethodManager) {
        this.activity = sendresultviewerActivity;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(this.activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
