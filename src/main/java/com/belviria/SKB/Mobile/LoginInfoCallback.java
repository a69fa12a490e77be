package com.belviria.SKB.Mobile;

import android.view.View;

/**
 * Refreshes the main menu from the login reply. Fields are split on "<br>": index 1 is the
 * new-message count and index 2 is the fax number.
 */
class LoginInfoCallback implements HttpsPostTask.ResultCallback {
    final MainMenuActivity mainActivity;

    LoginInfoCallback(MainMenuActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onResult(String result) {
        // result is null when the request failed: nothing on the menu changes.
        if (result != null && result.contains("Login Information")) {
            String[] tokens = result.split("<br>");
            mainActivity.faxNumberView.setText(tokens[2]);
            String NowRecvCnt = tokens[1];
            if( NowRecvCnt != null ) {
                // Counts above 99 are shown as "99". Text that is not a number throws
                // NumberFormatException here.
                if( Integer.parseInt(NowRecvCnt)  > 99 ){
                    mainActivity.newCountView.setText("99");
                }else{
                    mainActivity.newCountView.setText(NowRecvCnt);
                }

                mainActivity.newCountView.setVisibility(View.VISIBLE);
            } else {
                mainActivity.newCountView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
