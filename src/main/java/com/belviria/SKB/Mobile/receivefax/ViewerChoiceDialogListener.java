/*
 * Choice-dialog handler for the viewer's share options. It records the picked index in a shared
 * one-element array, then shares as JPG for index 0 or as PDF for index 1.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

class ViewerChoiceDialogListener implements DialogInterface.OnClickListener {

    final ReceiveviewerActivity activity;
    final int[] choices;

    ViewerChoiceDialogListener(ReceiveviewerActivity activity, int[] choices) {
        this.activity = activity;
        this.choices = choices;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index is stored before the switch, so the array's owner sees even indices the switch
        // ignores.
        choices[0] = which;
        switch (which) {
            case 0:
                activity.shareOrSaveJpg(true);
                break;
            case 1:
                // true here selects the sharing mode, in contrast to false in the download
                // listener.
                activity.shareOrSavePdf(true);
                break;
        }
    }
}
