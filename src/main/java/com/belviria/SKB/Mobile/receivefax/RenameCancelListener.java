package com.belviria.SKB.Mobile.receivefax;

import android.view.View;

// 팩스 이름 변경용 대화상자 취소 버튼의 리스너
// 대화상자를 닫고 그 밖의 아무 작업도 하지 않음
class RenameCancelListener implements View.OnClickListener {
    // 이 리스너는 자기를 생성한 뷰어 화면 객체의 renameDialog.dismiss() 메소드 사용함
    final ReceiveviewerActivity activity;

    RenameCancelListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes only. The name label stays as it was.
        this.activity.renameDialog.dismiss();
    }
}
