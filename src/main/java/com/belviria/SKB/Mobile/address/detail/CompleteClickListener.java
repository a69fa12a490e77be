/*
 * Sends the add form when the action bar complete button is tapped, by calling saveAddress on the
 * activity.
 */
package com.belviria.SKB.Mobile.address.detail;

import android.view.View;

class CompleteClickListener implements View.OnClickListener {
    final AddressAddActivity activity;

    CompleteClickListener(AddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveAddress();
    }
}
