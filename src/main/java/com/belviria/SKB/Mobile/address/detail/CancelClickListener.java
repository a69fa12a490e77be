/*
 * Dialog click handler for the address detail screen whose body is empty, so a click on its button
 * runs no app code.
 */
package com.belviria.SKB.Mobile.address.detail;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final AddressDetaliActivity activity;

    CancelClickListener(AddressDetaliActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int position) {
    }
}
