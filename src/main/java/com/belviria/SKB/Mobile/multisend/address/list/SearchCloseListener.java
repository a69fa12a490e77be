/*
 * When the search view closes, clears searching and moves the confirm control back to the toolbar,
 * showing it only if some row is checked.
 */
package com.belviria.SKB.Mobile.multisend.address.list;

import android.view.View;

import androidx.appcompat.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {
    final AddressListActivity activity;

    SearchCloseListener(AddressListActivity addressListActivity) {
        activity = addressListActivity;
    }

    public boolean onClose() {
        activity.searching = false;
        if (activity.adapter.checkedIds.size() > 0) {
            activity.selectOkButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout.
            activity.selectOkButton.setVisibility(View.INVISIBLE);
        }
        activity.underSelectOkView.setVisibility(View.GONE);
        activity.backButton.setVisibility(View.VISIBLE);
        // Returning false lets SearchView run its default close handling.
        return false;
    }
}
