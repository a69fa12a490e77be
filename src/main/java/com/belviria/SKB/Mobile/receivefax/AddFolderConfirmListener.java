package com.belviria.SKB.Mobile.receivefax;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

// '확인' 버튼 터치 이벤트 리스너
// addFolder () 함수를 호출함
// 에디트텍스트에 입력한 폴더 이름을 전달
class AddFolderConfirmListener implements DialogInterface.OnClickListener {
    // 이 리스너는 자기를 생성한 목록 화면 객체의 addFolder() 메소드 사용함
    final ReceiveActivity activity;

    AddFolderConfirmListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 에디트 텍스트에 작성된 폴더 이름 받아서
        EditText edittext = ((Dialog) dialog).findViewById(R.id.edittext_dialog);
        // The name is sent as typed. Empty input is not stopped here.
        String folderName = edittext.getText().toString();
        activity.addFolder(folderName);     // 서버에 전송
    }
}
