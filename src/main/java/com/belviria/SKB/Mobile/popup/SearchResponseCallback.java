/*
 * Parses the password search reply. ret is read as an int, and only 101 makes the dialog's OK
 * button close the popup. Every other code shows msg and keeps the popup open.
 */
package com.belviria.SKB.Mobile.popup;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

class SearchResponseCallback implements HttpsPostTask.ResultCallback {
    final PwPopup popup;
    SearchResponseCallback(PwPopup p) {
        popup = p;
    }

    @Override
    public void onResult(final String result) throws JSONException {

        JSONObject obj = new JSONObject(result);
        // getInt also accepts a numeric string such as "101".
        int ret = obj.getInt("ret");
        String msg = obj.getString("msg");

        if (ret == 101) {
            popup.showMessageDialog(msg, true);
        } else {
            popup.showMessageDialog(msg, false);
        }

        popup.alertBuilder.create().show();
    }
}
