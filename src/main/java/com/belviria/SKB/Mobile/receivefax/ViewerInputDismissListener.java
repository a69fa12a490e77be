/*
 * Hides the soft keyboard when its dialog is dismissed. It uses the viewer's totalPageText view
 * only to get the window token that the hide call needs.
 */
package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

// 대화상자가 닫힐 때 키보드를 숨기는 리스너

class ViewerInputDismissListener implements DialogInterface.OnDismissListener {
    final ReceiveviewerActivity activity;
    final InputMethodManager inputMethodManager;

    ViewerInputDismissListener(ReceiveviewerActivity activity, InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) { // 대화상자가 닫힐 때 동작
        // When the input method manager reports no active input, the hide call is skipped.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(activity.totalPageText.getWindowToken(), 0);
        }
    }
}
