/*
 * On closing the search, brings back the group list, the back button and the group-select text,
 * hides the confirm label and drops every checked address.
 */
package com.belviria.SKB.Mobile.multisend.address.category;

import android.view.View;

import androidx.appcompat.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {

    final CategoryActivity activity;

    SearchCloseListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        activity.searchRecyclerView.setVisibility(View.GONE);
        activity.categoryRecyclerView.setVisibility(View.VISIBLE);
        activity.backButton.setVisibility(View.VISIBLE);
        activity.groupSelectText.setVisibility(View.VISIBLE);
        activity.selectOkText.setVisibility(View.GONE);
        // Both lists are emptied together, so a reopened search starts with nothing checked.
        activity.addressAdapter.selectedNums.clear();
        activity.addressAdapter.selectedIds.clear();
        // Returning false lets SearchView carry on with its own close handling.
        return false;
    }
}
