/*
 * Negative-button handler of the delete confirmation; it does nothing, so the dialog just closes
 * and the list stays as it is.
 */
package com.belviria.SKB.Mobile.NotcallList;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final NotcallListActivity activity;

    CancelListener(NotcallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
