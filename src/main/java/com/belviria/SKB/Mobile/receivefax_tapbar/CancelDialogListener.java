/*
 * Dialog button handler that cancels the dialog whose button was pressed, whatever button it was.
 */
package com.belviria.SKB.Mobile.receivefax_tapbar;

import android.content.DialogInterface;

class CancelDialogListener  implements DialogInterface.OnClickListener  {
    final ReceiveActivity_tapbar activity;




    CancelDialogListener(ReceiveActivity_tapbar receiveActivity_tapbar) {
        this.activity = receiveActivity_tapbar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
