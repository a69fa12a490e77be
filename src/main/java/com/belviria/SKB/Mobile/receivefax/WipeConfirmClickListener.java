package com.belviria.SKB.Mobile.receivefax;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

class WipeConfirmClickListener implements View.OnClickListener {

    final ReceiveviewerActivity activity;
    final InputMethodManager inputMethod;

    WipeConfirmClickListener(ReceiveviewerActivity activity, InputMethodManager inputMethod) {
        this.activity = activity;
        this.inputMethod = inputMethod;
    }

    @Override
    public void onClick(View v) {
        // Reads the reason typed into the reject dialog and sends it along with the fileID extra
        // from the viewer's intent.
        EditText rejectEdit = activity.rejectDialog.findViewById(R.id.notcalldialog_edittext);
        String reason = rejectEdit.getText().toString();
        // Set before rejectFax is called, so the activity already sees a reject in progress while
        // the request starts.
        activity.resultChanged = true;
        activity.rejectFax(activity.getIntent().getStringExtra("fileID"), "Wiping", reason);
        activity.rejectDialog.dismiss();
        // toggleSoftInput flips the current state, so this expects the keyboard to be showing
        // while the dialog is open.
        inputMethod.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
