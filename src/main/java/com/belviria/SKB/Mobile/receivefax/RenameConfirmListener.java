package com.belviria.SKB.Mobile.receivefax;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.belviria.SKB.Mobile.R;

import java.io.UnsupportedEncodingException;

/**
 * Confirm button of two dialogs. In the folder-add dialog it passes the typed name to addFolder
 * unchanged, even when it is an empty string; in the rename dialog it renames the fax to the typed
 * name.
 */
class RenameConfirmListener implements DialogInterface.OnClickListener, View.OnClickListener {
    // 이 리스너는 자기를 생성한 뷰어 화면 객체의 renameDialog,
    //             renameFax() 메소드, faxNameText 뷰 사용함
    final ReceiveviewerActivity activity;

    RenameConfirmListener(ReceiveviewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        // The clicked dialog must contain edittext_dialog, or findViewById returns null here.
        String folderName = ((EditText) ((Dialog) dialogInterface).findViewById(R.id.edittext_dialog)).getText().toString();
        this.activity.addFolder(folderName);
    }

    @Override
    public void onClick(View v) {
        // renameDialog must be built and showing. This dialog uses a different EditText id from
        // RenameDialogListener.
        EditText edittext = this.activity.renameDialog.findViewById(R.id.renamedialog_edittext);
        String filename = edittext.getText().toString();
        try {
            // 대화상자에 입력된 팩스 이름을 받아서 팩스 이름 수정
            activity.renameFax(filename);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Runs even when renameFax threw. The dialog is dismissed only after the label is set.
        activity.faxNameText.setText(filename);     // 화면에는 팩스 이름 텍스트뷰 수정
        activity.renameDialog.dismiss();
    }
}
