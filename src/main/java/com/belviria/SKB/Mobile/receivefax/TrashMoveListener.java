package com.belviria.SKB.Mobile.receivefax;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

// 휴지통 이동 대화상자 확인 버튼 리스너
// 입력한 메모와 함께 TrashMove 요청을 보냄
class TrashMoveListener implements DialogInterface.OnClickListener {
    final ReceiveviewerActivity activity;

    TrashMoveListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText edittext = ((Dialog) dialog).findViewById(R.id.edittext_dialog);
        String memo = edittext.getText().toString();
        // resultChanged is set before rejectFax, so it is in place before the request starts.
        activity.resultChanged = true;
        activity.rejectFax(activity.getIntent().getStringExtra("fileID"), "TrashMove", memo);
    }
}
