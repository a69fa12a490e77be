/*
 * Handles the notice-popup reply on the login screen by reading the JSON fields sys_pop, url,
 * start_day and end_day. It then chooses between showing NoticePopupActivity and logging in. A
 * notice whose end time has passed logs in at once. Otherwise, if today is on or after the saved
 * "checkpopup" day and sys_pop is "y", the popup starts for a result. In the other cases a login
 * runs only when a saved token exists.
 */
package com.belviria.SKB.Mobile;

import android.content.Intent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class NoticePopupCallback implements HttpsPostTask.ResultCallback {
    final LoginActivity owner;

    NoticePopupCallback( LoginActivity owner ) {
        this.owner = owner;
    }

    @Override
    public void onResult( String result ) throws ParseException, JSONException {

        if ( result != null ) {
            JSONObject userObj;
            String sys_pop, url, start_day, end_day;

            userObj = new JSONObject( result );

            sys_pop = userObj.getString( "sys_pop" );
            url = userObj.getString( "url" );
            start_day = userObj.getString( "start_day" );
            end_day = userObj.getString( "end_day" );

            DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date dt = new Date();

            // 공지 종료일이 지났으면 팝업 없이 바로 로그인
            SimpleDateFormat minuteFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            // Formatting and reparsing now drops the seconds, so the comparison with end_day,
            // which must follow "yyyy-MM-dd HH:mm", is to the minute.
            Date now = minuteFormatter.parse( minuteFormatter.format( dt ) );
            Date endDate = minuteFormatter.parse( end_day );
            if ( now.getTime() > endDate.getTime() ) {
                owner.savePasswordCheck.setChecked( true );
                owner.attemptLogin();
                return;
            }

            // Today as a yyyyMMdd integer, so later days compare larger against the stored
            // "checkpopup" day. A missing value reads as 0, which lets the popup through.
            int nowDay = Integer.parseInt( formatter.format( dt ) );
            // 팝업 숨김 기간 확인
            if( nowDay >= owner.prefs.getInt("checkpopup", 0) ) {
                if (sys_pop.equals("y")) {
                    Intent popupActivity = new Intent(owner, NoticePopupActivity.class);
                    popupActivity.putExtra("sys_pop", sys_pop);
                    popupActivity.putExtra("url", url);
                    popupActivity.putExtra("start_day", start_day);
                    popupActivity.putExtra("end_day", end_day);
                    owner.startActivityForResult(popupActivity, owner.requestCode);
                    owner.prefsEditor.commit();
                } else {
                    if ( owner.token != null ) {
                        owner.savePasswordCheck.setChecked( true );
                        owner.attemptLogin();
                    }
                }
            }else{
                if (owner.token != null) {
                    owner.savePasswordCheck.setChecked(true);
                    owner.attemptLogin();
                }
            }
        }
    }

}
