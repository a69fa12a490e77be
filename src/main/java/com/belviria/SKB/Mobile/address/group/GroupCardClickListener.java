/*
 * Opens the row menu when a card's menu button is tapped: a cancelable list with rename at index 0
 * and delete at index 1, handled by GroupMenuClickListener. The adapter, item and position are
 * kept so the menu handler can reach the activity and the row.
 */
package com.belviria.SKB.Mobile.address.group;

import android.app.AlertDialog;
import android.view.View;

class GroupCardClickListener implements View.OnClickListener {
    final GroupAdapter adapter;
    final AddressGroupItem group;
    final int position;

    GroupCardClickListener(GroupAdapter groupAdapter, AddressGroupItem addressGroupItem, int position) {
        this.adapter = groupAdapter;
        this.group = addressGroupItem;
        this.position = position;
    }

    public void onClick(View view) {
        new AlertDialog.Builder(this.adapter.context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert).setItems(new CharSequence[]{"그룹명 변경", "삭제"}, new GroupMenuClickListener(this)).setCancelable(true).show();
    }
}
