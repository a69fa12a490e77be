/*
 * Click handler that dismisses the activity's folder-add dialog without reading its input.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.view.View;

class FolderDialogDismissListener implements View.OnClickListener {

    final ReceiveActivity activity;

    FolderDialogDismissListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.folderAddDialog.dismiss();
    }
}
