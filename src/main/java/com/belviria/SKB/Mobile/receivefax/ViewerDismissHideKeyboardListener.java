/*
 * Dismiss listener that hides the soft keyboard when a viewer dialog closes. It uses the window
 * token of the activity's totalPageText view.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class ViewerDismissHideKeyboardListener implements DialogInterface.OnDismissListener {

    final ReceiveviewerActivity activity;
    final InputMethodManager inputMethod;

    ViewerDismissHideKeyboardListener(ReceiveviewerActivity activity, InputMethodManager inputMethod) {
        this.activity = activity;
        this.inputMethod = inputMethod;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // isActive guards the hide call, so nothing is requested when no input method is active.
        if (inputMethod.isActive()) {
            // The token from totalPageText is used because the dialog's own views are gone after
            // the dismiss.
            inputMethod.hideSoftInputFromWindow(activity.totalPageText.getWindowToken(), 0);
        }
    }
}
