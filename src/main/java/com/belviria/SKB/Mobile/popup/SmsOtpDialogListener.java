/*
 * OK handler for the code-sent dialog. It hides the send-code text and reveals the code input
 * layout and its label on the popup, reached through the callback's popup field, then cancels the
 * dialog.
 */
package com.belviria.SKB.Mobile.popup;

import android.content.DialogInterface;

class SmsOtpDialogListener implements DialogInterface.OnClickListener {
    final SmsOtpResponseCallback holder;
    SmsOtpDialogListener(SmsOtpResponseCallback h) {
        holder = h;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.popup.smsOtpTransText.setVisibility(android.view.View.GONE);
        holder.popup.smsOtpLayout.setVisibility(android.view.View.VISIBLE);
        holder.popup.smsOtpText.setVisibility(android.view.View.VISIBLE);

        dialog.cancel();
    }
}
