package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

// 팩스 삭제 대화창에서 네 버튼을 누를 때 실행되는 리스너
// 삭제 결과를 설정하고 삭제 완료 토스트 메시지 출력 후 화면 종료
class DeleteDoneListener implements DialogInterface.OnClickListener {
    final ReceiveviewerActivity activity;

    DeleteDoneListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 이 리스너는 자기를 생성한 뷰어 화면 객체의
        // toggleFolder(), getIntent(), setResult(),
        // changedResultCode 변수, finish() 메소드 사용함
        activity.toggleFolder();
        // Returns the launching intent with changedResultCode. ReceiveActivity then removes the row at
        // selectedIndex.
        Intent deleteIntent = activity.getIntent();
        activity.setResult(activity.changedResultCode, deleteIntent);

        Toast.makeText(activity, "팩스가 삭제되었습니다.", Toast.LENGTH_SHORT).show();

        // setResult must come before finish, or the list screen never sees the deletion.
        activity.finish (); // 활동 종료
    }
}
