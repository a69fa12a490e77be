/*
 * Empties the search box and leaves search mode, then reloads page 1 through loadList so paging
 * and pull-to-refresh work again.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final SendresultActivity activity;

    SearchClearClickListener(SendresultActivity sendresultActivity) {
        this.activity = sendresultActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.searchText.setText("");
        this.activity.searching = false;
        this.activity.page = 1;
        this.activity.loadList();
    }
}
