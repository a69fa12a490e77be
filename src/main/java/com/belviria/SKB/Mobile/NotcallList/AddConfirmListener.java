/*
 * Handles the add dialog's confirm button. It reads the number and reason typed into the dialog
 * held in activity.addDialog and refuses an empty reason with a toast; otherwise it posts the new
 * entry and reloads the list.
 */
package com.belviria.SKB.Mobile.NotcallList;

import android.widget.EditText;
import android.widget.Toast;

import com.belviria.SKB.Mobile.R;

class AddConfirmListener implements android.view.View.OnClickListener {
    final NotcallListActivity activity;

    AddConfirmListener(NotcallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        EditText numField = (EditText) activity.addDialog.findViewById(R.id.notcall_add_edittext_num);
        EditText commentField = (EditText) activity.addDialog.findViewById(R.id.notcall_add_edittext_comment);
        String notcallNumber = numField.getText().toString();
        String notcallComment = commentField.getText().toString();

        // Only the reason is required; an empty number is still sent.
        if (notcallComment.equals("") || notcallComment == "") {
            Toast.makeText(activity, "수신거부 사유를 입력해 주세요", Toast.LENGTH_SHORT).show();
        } else {
            activity.addNotcall(notcallNumber, notcallComment);
            // The list is emptied and redrawn at once, and NotcallListCallback refills it when the
            // list request returns.
            activity.items.clear();
            activity.loadNotcallList();
            activity.adapter.notifyDataSetChanged();
        }
    }
}
