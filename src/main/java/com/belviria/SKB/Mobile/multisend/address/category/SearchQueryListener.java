/*
 * Runs a fresh address search both when a query is submitted and on each change of the text, so
 * the list follows the typing. Each call shows the search list, hides the group controls and
 * restarts at page 1.
 */
package com.belviria.SKB.Mobile.multisend.address.category;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import java.io.UnsupportedEncodingException;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final CategoryActivity activity;
    SearchQueryListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        activity.searchRecyclerView.setVisibility(View.VISIBLE);
        activity.categoryRecyclerView.setVisibility(View.GONE);
        activity.backButton.setVisibility(View.INVISIBLE);
        activity.groupSelectText.setVisibility(View.INVISIBLE);
        try {
            activity.searchAddresses(query);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returning false lets SearchView do its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        activity.searchRecyclerView.setVisibility(View.VISIBLE);
        activity.categoryRecyclerView.setVisibility(View.GONE);
        activity.backButton.setVisibility(View.INVISIBLE);
        activity.groupSelectText.setVisibility(View.INVISIBLE);
        try {
            // An empty text, such as after clearing the field, also searches, with an empty key.
            activity.searchAddresses(newText);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }
}
