package com.belviria.SKB.Mobile.receivefax;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

// 대화상자가 닫힐 때 키보드를 숨기는 리스너
class InputDismissListener implements DialogInterface.OnDismissListener {
    // 이 리스너는 자기를 생성한 목록 화면 객체의 searchText 사용하며,
    // inputMethodManager 생성자로 필요함
    final ReceiveActivity activity;
    final InputMethodManager inputMethodManager;

    /**
     * Hides the keyboard using the window token of searchText.
     */
    InputDismissListener(ReceiveActivity activity, InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) { // 대화상자가 닫힐 때 동작
        // Skips hiding when the input method is not active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(activity.searchText.getWindowToken(), 0);
        }
    }
}
