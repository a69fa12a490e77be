package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

// 아무 동작도 하지 않는 대화상자 버튼 리스너
class NoOpDialogListener implements DialogInterface.OnClickListener {
    final ReceiveviewerActivity activity;

    /**
     * The AlertDialog closes itself after the click, so nothing else is needed.
     */
    NoOpDialogListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
