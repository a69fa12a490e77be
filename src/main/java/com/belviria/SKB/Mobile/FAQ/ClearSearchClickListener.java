package com.belviria.SKB.Mobile.FAQ;

import android.view.View;

// clear search text and reload the list
class ClearSearchClickListener implements View.OnClickListener {
    final FAQActivity activity;

    ClearSearchClickListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchText.setText("");
        activity.searching = false;
        // items is cleared first so the reload replaces the list instead of appending to it.
        activity.items.clear();
        // The list is told at once, so it binds no row that is gone while the reload is pending.
        activity.adapter.notifyDataSetChanged();
        activity.page = 1;
        activity.loadList();
    }
}
