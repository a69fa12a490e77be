/*
 * Keeps the add form's groupId in step with the spinner: each selection stores the id at that
 * position, reached through the callback's activity. onNothingSelected leaves the last id in
 * place.
 */
package com.belviria.SKB.Mobile.address.detail;

import android.view.View;
import android.widget.AdapterView;

class GroupSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final GroupListCallback callback;
    final GroupSpinnerAdapter adapter;

    GroupSelectListener(GroupListCallback callback, GroupSpinnerAdapter adapter) {
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        callback.activity.groupId = adapter.getGroupIdAt(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
