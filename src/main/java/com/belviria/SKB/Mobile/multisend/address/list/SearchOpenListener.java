/*
 * When the search icon is tapped, marks the activity as searching, hides the toolbar's confirm and
 * back views and shows the lower confirm view only if some row is already checked.
 */
package com.belviria.SKB.Mobile.multisend.address.list;

import android.view.View;

class SearchOpenListener implements View.OnClickListener {
    final AddressListActivity activity;

    SearchOpenListener(AddressListActivity addressListActivity) {
        activity = addressListActivity;
    }

    public void onClick(View v) {
        activity.searching = true;
        activity.selectOkButton.setVisibility(View.INVISIBLE);
        activity.backButton.setVisibility(View.INVISIBLE);
        if (activity.adapter.checkedIds.size() > 0) {
            activity.underSelectOkView.setVisibility(View.VISIBLE);
        }
    }
}
