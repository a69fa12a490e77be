/*
 * Hides the soft keyboard that showAddGroupDialog forced open once the add dialog closes, however
 * it closes, using the window token of the activity's add button.
 */
package com.belviria.SKB.Mobile.address.group;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class AddDialogDismissListener implements DialogInterface.OnDismissListener {
    final AddressGroupActivity activity;
    final InputMethodManager inputMethodManager;

    AddDialogDismissListener(AddressGroupActivity addressGroupActivity, InputMethodManager inputMethodManager) {
        this.activity = addressGroupActivity;
        this.inputMethodManager = inputMethodManager;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        // The hide is skipped when the input method reports no active view.
        if (this.inputMethodManager.isActive()) {
            this.inputMethodManager.hideSoftInputFromWindow(this.activity.addFab.getWindowToken(), 0);
        }
    }
}
