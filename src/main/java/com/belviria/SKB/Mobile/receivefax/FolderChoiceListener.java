package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;
import android.widget.Toast;

// 폴더 이동 대화상자에서 폴더 이름을 터치했을 때 폴더 이동 타도록 함
class FolderChoiceListener implements DialogInterface.OnClickListener {
    // 이 리스너는 자기를 생성한 목록 화면 객체의 moveToFolder() 메소드 사용
    // 이 클래스의 객체를 생성하려면 목록 화면, 선택 위치, 폴더 ID, 폴더 이름 필요
    final ReceiveActivity activity;
    final int[] selected;
    final String[] folderIds;
    final String[] folderNames;

    /**
     * folderIds and folderNames must share the dialog item order, because which indexes both.
     */
    FolderChoiceListener(ReceiveActivity activity, int[] selected, String[] folderIds, String[] folderNames) {
        this.activity = activity;
        this.selected = selected;
        this.folderIds = folderIds;
        this.folderNames = folderNames;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        selected[0] = which;
        // The move request is sent before the check below, even when the chosen folder matches
        // folderList.
        activity.moveToFolder(folderIds[selected[0]]);

        // 어떤 폴더로 이동했는지 안내 메시지를 띄움
        if (folderIds[selected[0]] == String.valueOf(activity.folderList) || folderIds[selected[0]].equals(String.valueOf(activity.folderList))) {
            // 현재 폴더로 이동한 경우
        } else {
            // 현재 폴더가 아닌 다른 폴더로 이동한 경우
            Toast.makeText(activity, "팩스가 " + folderNames[selected[0]] + " 폴더로 이동되었습니다.", Toast.LENGTH_SHORT).show();
        }
    }
}
