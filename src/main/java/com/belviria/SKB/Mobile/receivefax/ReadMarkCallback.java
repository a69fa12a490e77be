/*
 * Result handler for the read-mark request. It hides the clicked row's new badge.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.view.View;

import com.belviria.SKB.Mobile.HttpsPostTask;

class ReadMarkCallback implements HttpsPostTask.ResultCallback {
    final FaxItemClickListener parentListener;

    ReadMarkCallback(FaxItemClickListener parent) {
        this.parentListener = parent;
    }

    @Override
    public void onResult(String result) {
        // The badge is hidden whatever the result, including a null one.
        this.parentListener.holder.newIcon.setVisibility(View.GONE);
    }
}
