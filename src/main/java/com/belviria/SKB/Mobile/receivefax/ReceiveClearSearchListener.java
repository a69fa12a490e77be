package com.belviria.SKB.Mobile.receivefax;

import android.view.View;

class ReceiveClearSearchListener implements View.OnClickListener {

    final ReceiveActivity activity;

    ReceiveClearSearchListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Empties the query, then reloads the folder's unfiltered list from page 1.
        activity.searchText.setText("");
        activity.reloadList();
    }
}
