/*
 * Cancel button of the add dialog: it closes the dialog held in activity.addDialog without sending
 * anything.
 */
package com.belviria.SKB.Mobile.NotcallList;

class DismissListener implements android.view.View.OnClickListener {
    final NotcallListActivity activity;

    DismissListener(NotcallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.addDialog.dismiss();
    }
}
