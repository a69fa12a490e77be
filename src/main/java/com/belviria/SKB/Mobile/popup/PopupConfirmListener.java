/*
 * OK-button handler for PwPopup message dialogs. It always cancels the dialog. When built with
 * confirmed true, it also hides the keyboard from the email field's window and finishes the popup
 * activity.
 */
package com.belviria.SKB.Mobile.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class PopupConfirmListener implements DialogInterface.OnClickListener {
    final PwPopup popup;
    final Boolean confirmed;
    PopupConfirmListener(PwPopup p, Boolean c) {
        popup = p;
        confirmed = c;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (confirmed) {
            InputMethodManager inputManager = (InputMethodManager) popup.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(popup.emailInput.getWindowToken(), 0);
            popup.finish();
        }
    }
}
