/*
 * Hides the soft keyboard that showEditGroupDialog forced open once the rename dialog closes. It
 * takes its window token from the group RecyclerView, where the add path uses the add button; both
 * views belong to the activity layout.
 */
package com.belviria.SKB.Mobile.address.group;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class EditDialogDismissListener implements DialogInterface.OnDismissListener {
    final AddressGroupActivity activity;
    final InputMethodManager inputMethodManager;

    EditDialogDismissListener(AddressGroupActivity addressGroupActivity, InputMethodManager inputMethodManager) {
        this.activity = addressGroupActivity;
        this.inputMethodManager = inputMethodManager;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        // The hide is skipped when the input method reports no active view.
        if (this.inputMethodManager.isActive()) {
            this.inputMethodManager.hideSoftInputFromWindow(this.activity.groupRecyclerView.getWindowToken(), 0);
        }
    }
}
