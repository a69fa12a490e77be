package com.belviria.SKB.Mobile;

import android.view.View;

/**
 * 확인 버튼 클릭 리스너
 * 서버와 통신하여 로그인
 *
 */
class LoginButtonListener implements View.OnClickListener {
    final LoginActivity owner;

    LoginButtonListener( LoginActivity owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View arg0 ) {

        // Same entry point as the Enter key listener.
        owner.attemptLogin();
    }
}
