/*
 * Copies the fax number shown on the main menu to the system clipboard as plain text, then
 * confirms with a short toast.
 */
package com.belviria.SKB.Mobile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CopyFaxNumberListener implements View.OnClickListener {
    final MainMenuActivity mainActivity;

    CopyFaxNumberListener(MainMenuActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /*                      팩스번호 관련 부분                       */

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager)
                mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read at click time, so it is whatever the fax number view holds then, such
        // as the value a login-info reply last set.
        ClipData clip = ClipData.newPlainText("FaxNumber", mainActivity.faxNumberView.getText());
        clipboard.setPrimaryClip(clip);

        Toast.makeText(mainActivity, "팩스번호가 클립보드에 복사되었습니다.", Toast.LENGTH_SHORT).show();
    }
}
