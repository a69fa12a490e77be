/*
 * Button listener that closes its dialog by cancelling it, so the dialog's cancel listener, if one
 * is set, runs before it is dismissed.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

// 대화상자를 취소하여 닫기만 하는 리스너
class DialogCancelListener implements DialogInterface.OnClickListener {
    final ReceiveviewerActivity activity;

    DialogCancelListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
