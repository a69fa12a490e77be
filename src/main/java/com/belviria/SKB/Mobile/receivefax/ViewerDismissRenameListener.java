/*
 * Click handler that dismisses the viewer's rename dialog without reading its text field.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.view.View;

class ViewerDismissRenameListener implements View.OnClickListener {

    final ReceiveviewerActivity activity;

    ViewerDismissRenameListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.renameDialog.dismiss();
    }
}
