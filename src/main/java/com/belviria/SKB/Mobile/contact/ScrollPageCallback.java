/*
 * Parses the reply to a further page request made by ScrollListener, appends its notices to the
 * activity's items, then schedules ScrollPageNotifier on the UI thread to redraw the list.
 */
package com.belviria.SKB.Mobile.contact;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ScrollPageCallback implements HttpsPostTask.ResultCallback {
    final ScrollListener scrollListener;

    ScrollPageCallback(ScrollListener scrollListener){
        this.scrollListener = scrollListener;
    }

    @Override
    public void onResult(String result) throws JSONException {
        if(result != null){
            JSONObject resultJSON =new JSONObject(result);
            JSONArray jList;

            String resCode = resultJSON.getString("dbRet");
            // Unlike the first-page callback this checks dbRet: "-1" appends nothing, any other
            // code reads the list array. Example: dbRet "-1" with dbMsg "no data" leaves items
            // unchanged.
            if(resCode.equals("-1")){
                String errMsg = resultJSON.getString("dbMsg");
                if(errMsg.equals("no data")){

                }
            } else {
                jList =resultJSON.getJSONArray("list");

                for(int i = 0 ; i< jList.length() ; i++){
                    JSONObject jNotice = jList.getJSONObject(i);

                    // Each notice needs BRD_SEQ, TITLE and REG_DATE; a missing key throws
                    // JSONException partway, after earlier notices of the page were already
                    // appended.
                    scrollListener.activity.currentSeq = jNotice.getString("BRD_SEQ");
                    scrollListener.activity.currentTitle = jNotice.getString("TITLE");
                    scrollListener.activity.currentDate = jNotice.getString("REG_DATE");

                    scrollListener.activity.items.add(new NoticeItem(scrollListener.activity.currentSeq,scrollListener.activity.currentTitle,scrollListener.activity.currentDate));
                }

                scrollListener.activity.runOnUiThread(new ScrollPageNotifier(this));
            }
        }
    }
}
