/*
 * Dismiss listener that hides the soft keyboard when a dialog in the viewer activity closes. It
 * only hides the keyboard if the input method manager reports itself active.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class DismissHideKeyboardListener implements DialogInterface.OnDismissListener {
    final ReceiveviewerActivity activity;
    final InputMethodManager inputManager;

    DismissHideKeyboardListener(ReceiveviewerActivity activity, InputMethodManager imm) {
        this.activity = activity;
        this.inputManager = imm;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The hide call uses totalPageText's window token to name the viewer's window. The flags
        // value 0 asks for no special hide behaviour.
        if (this.inputManager.isActive()) {
            this.inputManager.hideSoftInputFromWindow(this.activity.totalPageText.getWindowToken(), 0);
        }
    }
}
