package com.belviria.SKB.Mobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class RingListItemClickListener implements AdapterView.OnItemClickListener {
	final RingListActivity		activity;
	final ListView				listView;

	RingListItemClickListener(RingListActivity activity2, ListView listView2) {
		activity = activity2;
		listView = listView2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView,
			int position, long id)
	{
		activity.ringText = listView.getItemAtPosition(position).toString();
		parent.toString();

		// Save
		activity.ringItem = position;
		// Staged in the editor only; the confirm listener's commit is what writes these to
		// preferences.
		activity.editor.putInt("ring_item", activity.ringItem);
		activity.editor.putString("ring_text", activity.ringText);

		Intent intent = new Intent();
		intent.putExtra("ring", activity.ringText);
		// -1 is Activity.RESULT_OK; the caller reads the ring name from the "ring" extra.
		activity.setResult(-1, intent);
		activity.selectRing(position);
	}

}
