package com.belviria.SKB.Mobile.receivefax;

import android.widget.Toast;

import com.belviria.SKB.Mobile.HttpsPostTask;

import org.json.JSONException;
import org.json.JSONObject;

// 새 폴더 추가 요청의 결과를 받아
// 추가된 폴더로 팩스를 이동시키는 콜백
class MoveFolderResultCallback implements HttpsPostTask.ResultCallback {
    /**
     * Viewer screen that moves its own fax and closes after the folder is added.
     */
    final ReceiveviewerActivity activity;
    final String folderName;

    // 전달 받은 파라미터: 뷰어 화면 객체, 폴더 이름
    MoveFolderResultCallback(ReceiveviewerActivity activity, String folderName) {
        this.activity = activity;
        this.folderName = folderName;
    }

    @Override
    public void onResult(String result) throws JSONException {
        // 폴더 추가에 성공한 경우 추가된 폴더 ID로 팩스 이동
        if (result == null) return; // a failed request: the task shows its network toast
        JSONObject json = new JSONObject(result);

        // Only dbRet "1" counts as success. Any other value shows dbMsg. A missing key throws
        // JSONException.
        if (json.getString("dbRet").equals("1")) {
            String folderID = json.getString("add_intFolderID");
            // The fax id comes from the "fileID" extra of the intent that opened the viewer.
            activity.moveToFolder(folderID, activity.getIntent().getStringExtra("fileID"));
            Toast.makeText(activity, "팩스가 " + folderName + " 폴더로 이동되었습니다.", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            // 실패한 경우 서버에서 받은 메시지 출력
            Toast.makeText(activity, json.getString("dbMsg"), Toast.LENGTH_SHORT).show();
        }
    }
}
