package com.belviria.SKB.Mobile.receivefax;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

// 팩스 메모 작성 대화상자 확인 버튼 누를 때 작동
class RejectConfirmListener implements View.OnClickListener {
    // 이 리스너는 자기를 생성한 뷰어 화면 객체의
    // resultChanged 변수, rejectDialog 및 그 요소, rejectFax() 메소드,
    // dismiss() 메소드 등을 사용함
    final ReceiveviewerActivity activity;
    final InputMethodManager inputMethodManager;

    RejectConfirmListener(ReceiveviewerActivity activity, InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void onClick(View v) {
        // 팩스 거부 메모를 작성함
        EditText edittext = activity.rejectDialog.findViewById(R.id.notcalldialog_edittext);
        String memo = edittext.getText().toString();    // 메모 내용 받아오기
        // Set before rejectFax, as in TrashMoveListener, so it is in place before the request
        // starts.
        activity.resultChanged = true;                      // 휴지통 이동 명령
        activity.rejectFax(activity.getIntent().getStringExtra("fileID"), "TrashMove", memo);   // 메모와 함께 거부 명령 전송
        // The dialog is closed only after the reject request has been started.
        activity.rejectDialog.dismiss();                // 대화상자 닫기
        // The keyboard is toggled rather than hidden, so its final state depends on whether it was
        // open.
        inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);   // 키보드 토글
    }
}
