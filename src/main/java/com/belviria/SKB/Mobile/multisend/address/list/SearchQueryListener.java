/*
 * Runs a fresh search through searchAddress on every text change and on submit. It first switches
 * the activity to search mode, with the lower confirm view shown even when nothing is checked.
 */
package com.belviria.SKB.Mobile.multisend.address.list;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import java.io.UnsupportedEncodingException;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final AddressListActivity activity;

    SearchQueryListener(AddressListActivity addressListActivity) {
        activity = addressListActivity;
    }

    public boolean onQueryTextChange(String str) {
        activity.searching = true;
        activity.selectOkButton.setVisibility(View.INVISIBLE);
        activity.backButton.setVisibility(View.INVISIBLE);
        activity.underSelectOkView.setVisibility(View.VISIBLE);
        // searchAddress empties items and resets paging before encoding the text, so if encoding
        // throws, the list is left empty and no request is sent.
        try {
            activity.searchAddress(str);
            // Returning false leaves SearchView's default handling, such as showing suggestions,
            // in place.
            return false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean onQueryTextSubmit(String str) {
        activity.searching = true;
        activity.selectOkButton.setVisibility(View.INVISIBLE);
        activity.backButton.setVisibility(View.INVISIBLE);
        activity.underSelectOkView.setVisibility(View.VISIBLE);
        try {
            activity.searchAddress(str);
            return false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
    }
}
