/*
 * Handles the server reply to a folder move by emptying the activity's selection and move lists
 * and then calling refreshList, whatever the reply text.
 */
package com.belviria.SKB.Mobile.receivefax_tapbar;

import android.util.Log;

import com.belviria.SKB.Mobile.HttpsPostTask;

class FolderMoveCallback implements HttpsPostTask.ResultCallback  {
    final ReceiveActivity_tapbar activity;





    FolderMoveCallback(ReceiveActivity_tapbar receiveActivity_tapbar) {
        this.activity = receiveActivity_tapbar;
    }

    @Override
    public void onResult(String result) {
        activity.selectedItems.clear();
        activity.moveList.clear();
        activity.refreshList();
        Log.d("AA", "movefolder2: "+result);
    }
}
