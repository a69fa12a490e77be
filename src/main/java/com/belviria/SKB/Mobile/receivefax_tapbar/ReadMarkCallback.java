/*
 * Reply handler for the read-mark request sent on a row tap; whatever the reply text, it hides
 * that row's new badge.
 */
package com.belviria.SKB.Mobile.receivefax_tapbar;

import android.view.View;

import com.belviria.SKB.Mobile.HttpsPostTask;

class ReadMarkCallback implements HttpsPostTask.ResultCallback  {



    final ItemClickListener parent;

    ReadMarkCallback(ItemClickListener listener){
        this.parent = listener;
    }

    @Override
    public void onResult(String result) {
        parent.holder.newIcon.setVisibility(View.GONE);


    }
}
