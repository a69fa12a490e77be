/*
 * Single-choice list of four sound options whose checked row is restored from the "ring_item"
 * preference. Row clicks, OK and Cancel are handled by separate listener classes that receive this
 * activity. playRingtone previews the sound for a row index. Setting starts this screen with
 * request code 1 and shows any "ring" string extra that comes back with an OK result.
 */
package com.belviria.SKB.Mobile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class RingListActivity extends Activity {

	String ringName = null;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	int ringOption = 0;
	int ringIndex;

	/**
	 * The index picks a resource path from the table below, so row positions and indexes line up.
	 * Sound plays only when the ringer is in normal mode, so silent and vibrate modes give no
	 * preview. An index outside 0 to 3 throws inside the try, and the empty catch absorbs it. The
	 * method always returns 0.
	 */
	public int playRingtone(int index) {
		String[] contentUriArray = { null, "/raw/korean_w_1",
				"/raw/korean_w_2", "/raw/korean_m_3" };
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int nCurrentRingMode = am.getRingerMode();
		if (nCurrentRingMode == AudioManager.RINGER_MODE_NORMAL) {
			try {

				Uri uri = Uri.parse("android.resource://" + getPackageName()
						+ contentUriArray[index]);
				Ringtone rt;

				rt = RingtoneManager.getRingtone(getApplicationContext(), uri);

				// Index 0 still gets a ringtone object but is filtered out here, so the first row
				// is the one with no sound.
				if (index > 0 && index < 4) {
					rt.play();
				}
			} catch (Exception e) {

			}
		}
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because window features cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.list);

		prefs = getSharedPreferences("skb_pref", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		ArrayList<String> items = new ArrayList<String>();
		items.add("무음");
		items.add("팩스가도착했습니다");
		items.add("팩스왔숑");
		items.add("팩스왔어요");

		ArrayAdapter<String> itemList = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, items);

		ListView listView = (ListView) findViewById(R.id.list);

		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(itemList);
		// With no saved "ring_item", row 1 is checked. That row's label is also the default
		// "ring_text" that Setting shows.
		listView.setItemChecked(prefs.getInt("ring_item", 1), true);

		listView.setOnItemClickListener(new RingListItemClickListener(
				RingListActivity.this, listView));

		Button okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new RingListConfirmListener(
				RingListActivity.this));
		Button cancleButton = (Button) findViewById(R.id.btn_cancle);
		cancleButton.setOnClickListener(new RingListCancelListener(
				RingListActivity.this));
	}

}
