package com.belviria.SKB.Mobile.receivefax;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

import java.io.UnsupportedEncodingException;

// 팩스 이름 변경용 대화상자 확인 버튼의 리스너
// 대화상자에 입력된 파일 이름을 받아서 처리함
class RenameDialogListener implements DialogInterface.OnClickListener {
    // 이 리스너는 자기를 생성한 뷰어 화면 객체의 renameFax() 메소드, faxNameText 뷰 사용함
    final ReceiveviewerActivity activity;

    RenameDialogListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 대화상자에 입력된 팩스 이름을 받아서
        EditText edittext = ((Dialog) dialog).findViewById(R.id.edittext_dialog);
        // The name is passed exactly as typed, including an empty string.
        String filename = edittext.getText().toString();
        try {
            // If renameFax throws UnsupportedEncodingException, the trace is printed and the label
            // below is still changed.
            activity.renameFax(filename);           // 팩스 이름 수정
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        activity.faxNameText.setText(filename);     // 화면에는 팩스 이름 텍스트뷰 수정
    }
}
