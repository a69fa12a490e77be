/*
 * Handles a tap in the ring list: stores the tapped row's position and text in the shared editor,
 * returns the text as the result, and plays that ringtone.
 */
package com.belviria.SKB.Mobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class RingListItemClickListener implements AdapterView.OnItemClickListener {
	final RingListActivity		activity;
	final ListView				listView;

	RingListItemClickListener(RingListActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView,
			int position, long id)
	{
		activity.ringName = listView.getItemAtPosition(position).toString();

		// Save
		activity.ringIndex = position;
		// These puts are only staged; they reach storage when the confirm listener calls commit on
		// this editor.
		activity.prefsEditor.putInt("ring_item", activity.ringIndex);
		activity.prefsEditor.putString("ring_text", activity.ringName);

		Intent intent = new Intent();
		intent.putExtra("ring", activity.ringName);
		// The caller reads the ring name from the "ring" extra.
		activity.setResult(RingListActivity.RESULT_OK, intent);
		// The ringtone is chosen by list position, the same index saved under "ring_item".
		activity.playRingtone(position);
	}

}
