/*
 * Reads the JSON reply of a received-fax viewer request and sets the app badge from its newFaxCnt
 * field through MyFirebaseMessagingService.updateBadgeCount. When dbRet is not "1", the server's
 * dbMsg is shown in a long toast instead.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;
import com.belviria.SKB.Mobile.MyFirebaseMessagingService;

import org.json.JSONException;
import org.json.JSONObject;

class FaxCountCallback implements HttpsPostTask.ResultCallback {

    // Applies the server's new fax count to the push badge count

    ReceiveviewerActivity activity;

    FaxCountCallback(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result == null) return;

        JSONObject jsonObject = new JSONObject(result);
        String strResult = jsonObject.getString("dbRet");

        if (strResult.equals("1")) {
            String count = jsonObject.getString("newFaxCnt");
            if (count == null) return;
            // The cap gives 99 for any count above 100. For example, "150" gives 99, while "100"
            // passes through as 100. A non-numeric count throws NumberFormatException here.
            if (Integer.parseInt(count) > 100) { //뱃지 숫자 제한!
                MyFirebaseMessagingService.updateBadgeCount(activity, 99);
            } else if (count.equals("0") || count == "0") {
                MyFirebaseMessagingService.updateBadgeCount(activity, 0);
            } else {
                MyFirebaseMessagingService.updateBadgeCount(activity, Integer.parseInt(count));
            }
        } else {
            strResult = jsonObject.getString("dbMsg");
            Toast.makeText(activity, strResult, Toast.LENGTH_LONG).show();
        }
    }
}
