package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;

// 아무 동작도 하지 않는 대화상자 버튼 리스너
class NoOpClickListener implements DialogInterface.OnClickListener {
    final ReceiveviewerActivity activity;

    /**
     * Used where a button should only close the dialog.
     */
    NoOpClickListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
