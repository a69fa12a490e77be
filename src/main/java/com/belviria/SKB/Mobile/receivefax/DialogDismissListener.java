/*
 * Click handler that closes the viewer activity's folderDialog. It has no other effect.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final ReceiveviewerActivity activity;

    DialogDismissListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.folderDialog.dismiss();
    }
}
