/*
 * Choice-dialog handler for the download options. It records the picked index in a shared
 * one-element array and saves as JPG for index 0 or as PDF for index 1, passing false.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ViewerDownloadChoiceListener implements DialogInterface.OnClickListener {

    final ReceiveviewerActivity activity;
    final int[] choice;

    ViewerDownloadChoiceListener(ReceiveviewerActivity activity, int[] choice) {
        this.activity = activity;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Written before the switch, so the caller's array holds any index, including ones with no
        // action.
        choice[0] = which;
        switch (which) {
            case 0:
                activity.shareOrSaveJpg(false);
                break;
            case 1:
                activity.shareOrSavePdf(false);
                break;
        }
    }
}
