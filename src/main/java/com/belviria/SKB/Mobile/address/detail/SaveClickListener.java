/*
 * Ends editing from the action bar save button: it hides the button and clears editing first, then
 * setEditMode(false) posts the update.
 */
package com.belviria.SKB.Mobile.address.detail;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final AddressDetaliActivity activity;

    SaveClickListener(AddressDetaliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setSaveVisible(false);
        activity.setEditMode(false);
    }
}
