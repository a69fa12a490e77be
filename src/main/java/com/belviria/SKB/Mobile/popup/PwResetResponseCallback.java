/*
 * Reads ret and msg from the password reset reply and shows msg in a dialog. A ret of "success"
 * makes the OK button also close the popup, and any other value leaves the popup open.
 */
package com.belviria.SKB.Mobile.popup;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

class PwResetResponseCallback implements HttpsPostTask.ResultCallback {
    final PwPopup popup;
    PwResetResponseCallback(PwPopup p) {
        popup = p;
    }

    @Override
    public void onResult(final String result) throws JSONException {

        JSONObject obj = new JSONObject(result);
        String ret = obj.getString("ret");
        String msg = obj.getString("msg");

        if (ret == "success" || ret.equals("success")) {
            popup.showMessageDialog(msg, true);
        } else {
            popup.showMessageDialog(msg, false);
        }
        // The dialog is shown here, because showMessageDialog only prepares alertBuilder.
        popup.alertBuilder.create().show();
    }
}
