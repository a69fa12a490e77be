package com.belviria.SKB.Mobile.receivefax;

import android.view.View;

class ReceiveClearSearchListener implements View.OnClickListener {

    final ReceiveActivity activity;

    ReceiveClearSearchListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Empties the query before search runs, so search reads an empty string.
        activity.searchText.setText("");
        activity.search();
    }
}
