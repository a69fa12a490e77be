/*
 * Handles the notice-popup reply on the login screen. It opens NoticePopupActivity for result only
 * when end_day has not passed, today's date is not before the stored checkpopup value, and sys_pop
 * is "y".
 */
package com.belviria.SKB.Mobile.Renewal;

import android.content.Intent;

import com.belviria.SKB.Mobile.HttpPostTask;
import com.belviria.SKB.Mobile.NoticePopupActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class NoticePopupHandler implements HttpPostTask.ResultCallback {

	final New_SKBWebFax fax;

	NoticePopupHandler(final New_SKBWebFax fax) {
		this.fax = fax;
	}

	@Override
	public void onResult(String httpResult) throws ParseException,
			JSONException {

		if (httpResult == null)
			return;

		JSONObject result = new JSONObject(httpResult);

		final String sysPop = result.getString("sys_pop");
		final String url = result.getString("url");
		final String startDay = result.getString("start_day");
		final String endDay = result.getString("end_day");

		DateFormat datafm = new SimpleDateFormat("yyyyMMdd");
		Date dmyDate = new Date();
		// A yyyyMMdd integer compares in date order because the fields are fixed-width, largest
		// first; checkpopup defaults to 0, so with nothing stored this check passes.
		int nowDate = Integer.parseInt(datafm.format(dmyDate));
		int checkpopup = fax.prefs.getInt("checkpopup", 0);

		SimpleDateFormat sdffm = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		// Formatting and then reparsing drops the seconds, so now and end_day compare at minute
		// precision; end_day must match yyyy-MM-dd HH:mm or parse throws ParseException.
		Date dateNow = sdffm.parse(sdffm.format(dmyDate));
		Date endDate = sdffm.parse(endDay);

		if(dateNow.getTime() > endDate.getTime()) {
			return;
		} else if(!(nowDate >= checkpopup)) {
			if (fax.token != null) {
				return;
			} else {
				return;
			}
		} else if(sysPop.equals("y")) {
			Intent intent = new Intent(fax, NoticePopupActivity.class);
			intent.putExtra("sys_pop", sysPop);
			intent.putExtra("url", url);
			intent.putExtra("start_day", startDay);
			intent.putExtra("end_day", endDay);
			// Starting with loginRequestCode makes New_SKBWebFax.onActivityResult retry automatic
			// login when the popup closes.
			fax.startActivityForResult(intent, fax.loginRequestCode);
			fax.prefsEditor.commit();
		}

	}

}
