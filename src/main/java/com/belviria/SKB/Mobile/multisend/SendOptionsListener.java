package com.belviria.SKB.Mobile.multisend;

import android.content.DialogInterface;

class SendOptionsListener implements DialogInterface.OnClickListener {
    final SendActivity activity;

    SendOptionsListener(SendActivity sendActivity) {
        activity = sendActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Index 0, 1 and 2 map to manual entry, contact pick and recent numbers. Any other index
        // is ignored.
        switch (i) {
            case 0:
                activity.enterNumber();
                break;
            case 1:
                activity.pickContact();
                break;
            case 2:
                activity.requestRecentNumbers();
                break;
        }
    }
}
