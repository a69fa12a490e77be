/*
 * Click handler for the reject dialog's dismissing button. It closes that dialog through the
 * viewer's rejectDialog field, then adjusts the soft keyboard.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DismissAndHideKeyboardListener implements View.OnClickListener {

    final ReceiveviewerActivity activity;
    final InputMethodManager inputMethod;

    DismissAndHideKeyboardListener(ReceiveviewerActivity activity, InputMethodManager inputMethod) {
        this.activity = activity;
        this.inputMethod = inputMethod;
    }

    @Override
    public void onClick(View v) {
        activity.rejectDialog.dismiss();
        // toggleSoftInput flips the keyboard's state, so this hides it only if it is currently
        // shown.
        inputMethod.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
