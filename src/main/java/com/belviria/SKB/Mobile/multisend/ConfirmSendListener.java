package com.belviria.SKB.Mobile.multisend;

import android.content.DialogInterface;

class ConfirmSendListener implements DialogInterface.OnClickListener {
    final SendCostDialogHandler owner;

    ConfirmSendListener(SendCostDialogHandler sendCostDialogHandler) {
        owner = sendCostDialogHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Actually send the fax
        String senderNumber = owner.activity.senderNumber;
        // senderNumber is read at click time, so the latest spinner choice is used.
        owner.activity.sendFax(senderNumber, owner.receiverTarget, owner.convertFilenames, owner.pageCounts, owner.fileSizes, owner.addrCate);
        // The screen is left only when the reply confirms the send (SendSuccessHandler), so a
        // refused or failed send keeps the form.
    }
}
