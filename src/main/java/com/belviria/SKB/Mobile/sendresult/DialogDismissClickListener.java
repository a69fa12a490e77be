/*
 * Closes the viewer's RenameDialog on click; click_rename sets it as that dialog's cancel action
 * below Lollipop.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final SendresultviewerActivity activity;

    DialogDismissClickListener(SendresultviewerActivity sendresultviewerActivity) {
        this.activity = sendresultviewerActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}
