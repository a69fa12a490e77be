package com.belviria.SKB.Mobile.multisend;

import android.content.DialogInterface;

class SendOptionsListener implements DialogInterface.OnClickListener {
    final SendActivity activity;

    SendOptionsListener(SendActivity sendActivity) {
        activity = sendActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Index 0, 1 and 2 follow the dialog's items: recent numbers, address book and phone
        // contacts. Any other index is ignored.
        switch (i) {
            case 0:
                activity.loadLatestFaxNum();
                break;
            case 1:
                activity.openCategory();
                break;
            case 2:
                activity.pickContact();
                break;
        }
    }
}
