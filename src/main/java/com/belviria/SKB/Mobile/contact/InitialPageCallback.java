/*
 * Parses the server reply to the first notice list request, appends each notice to the activity's
 * items, then schedules PageNotifier on the UI thread so the adapter redraws.
 */
package com.belviria.SKB.Mobile.contact;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InitialPageCallback implements HttpsPostTask.ResultCallback {
    final ContactActivity activity;

    InitialPageCallback(ContactActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if (result != null){
            JSONObject resultJSON = new JSONObject(result);
            JSONArray jList;

            // dbMsg must be present even on success, since getString throws JSONException on a
            // missing key and onResult passes it to its caller.
            String errMsg = resultJSON.getString("dbMsg");
            if(errMsg.equals("no data")){

            } else {
                jList = resultJSON.getJSONArray("list");

                for(int i = 0 ; i < jList.length() ; i++){
                    JSONObject jNotice = jList.getJSONObject(i);

                    // After the loop these activity fields hold the last notice of the page.
                    activity.currentSeq = jNotice.getString("BRD_SEQ");
                    activity.currentTitle = jNotice.getString("TITLE");
                    activity.currentDate = jNotice.getString("REG_DATE");

                    activity.items.add(new NoticeItem(activity.currentSeq,activity.currentTitle,activity.currentDate));
                }

                activity.runOnUiThread(new PageNotifier(this));
            }

        }
    }
}
