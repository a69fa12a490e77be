/*
 * Click handler for the floating add button, set in initViews; it opens the add dialog whose
 * confirm path leads to addGroup.
 */
package com.belviria.SKB.Mobile.address.group;

import android.view.View;

class AddGroupClickListener implements View.OnClickListener {
    final AddressGroupActivity activity;

    AddGroupClickListener(AddressGroupActivity addressGroupActivity) {
        this.activity = addressGroupActivity;
    }

    public void onClick(View view) {
        this.activity.showAddGroupDialog();
    }
}
