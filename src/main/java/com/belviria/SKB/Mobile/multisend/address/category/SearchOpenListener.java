/*
 * When the search icon is tapped, shows the address list in place of the group list and hides the
 * back button and the group-select text.
 */
package com.belviria.SKB.Mobile.multisend.address.category;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

class SearchOpenListener implements View.OnClickListener {

    final CategoryActivity activity;
    SearchOpenListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchRecyclerView.setVisibility(View.VISIBLE);
        // A new layout manager and the shared addressAdapter are set on each open, so rows left
        // from the last search show again.
        activity.searchRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.searchRecyclerView.setAdapter(activity.addressAdapter);
        activity.categoryRecyclerView.setVisibility(View.GONE);
        activity.groupSelectText.setVisibility(View.VISIBLE);
        activity.backButton.setVisibility(View.INVISIBLE);
        activity.groupSelectText.setVisibility(View.INVISIBLE);
    }
}
