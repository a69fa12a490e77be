/*
 * Stores the sender number picked in the dropdown: the selected position is looked up in the
 * adapter and written to activity.senderNumber, which the confirm listener later reads for the
 * send. Clearing the selection keeps the last stored number.
 */
package com.belviria.SKB.Mobile.multisend;

import android.view.View;
import android.widget.AdapterView;

import com.belviria.SKB.Mobile.multisend.userfile.CallbackNumberAdapter;

class SenderNumberSelectedListener implements AdapterView.OnItemSelectedListener {
    final SenderNumbersLoadHandler parent;
    final CallbackNumberAdapter adapter;

    SenderNumberSelectedListener(SenderNumbersLoadHandler senderNumbersLoadHandler, CallbackNumberAdapter callbackNumberAdapter) {
        parent = senderNumbersLoadHandler;
        adapter = callbackNumberAdapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        parent.activity.senderNumber = adapter.getItemAt(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
}
