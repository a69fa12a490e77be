package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// 대화상자가 닫힐 때 키보드를 숨기는 리스너

class ViewerViewDismissListener implements DialogInterface.OnDismissListener {
    // 이 리스너는 뷰어 화면 객체, 입력수단 관리자, 뷰를 필요로 함
    final ReceiveviewerActivity activity;
    final InputMethodManager inputMethodManager;
    final View view;

    /**
     * The view's window token is used to hide the keyboard, so the view must be attached when the
     * dialog closes.
     */
    ViewerViewDismissListener(ReceiveviewerActivity activity, InputMethodManager inputMethodManager, View view) {
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) { // 대화상자가 닫힐 때 동작
        // Skips hiding when the input method is not active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
