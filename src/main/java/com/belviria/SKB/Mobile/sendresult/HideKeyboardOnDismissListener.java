/*
 * When the dialog it is attached to is dismissed, hides the soft keyboard through the given
 * InputMethodManager. The anchor view's window token identifies which window the keyboard belongs
 * to.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnDismissListener implements DialogInterface.OnDismissListener {
    final SendresultviewerActivity activity;
    final InputMethodManager inputMethodManager;
    final View anchorView;

    HideKeyboardOnDismissListener(SendresultviewerActivity activityVal, InputMethodManager inputMethodManagerVal, View anchorViewVal) {
        activity = activityVal;
        inputMethodManager = inputMethodManagerVal;
        anchorView = anchorViewVal;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // hide keyboard if inputMethodManager is active
        if (inputMethodManager.isActive()) {
            // Flag 0 adds no extra hide conditions; the anchor view must still be attached, since
            // getWindowToken returns null otherwise.
            inputMethodManager.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
        }
    }
}
