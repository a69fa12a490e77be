/*
 * Starts a login attempt when Enter goes down in the watched view; key-up is ignored, so each
 * press tries once. Returning false lets the view handle the key as usual.
 */
package com.belviria.SKB.Mobile;

import android.view.KeyEvent;
import android.view.View;

/**
 * 확인 버튼 키 리스너
 *
 */
class EnterKeyListener implements View.OnKeyListener {
    final LoginActivity owner;

    EnterKeyListener( LoginActivity owner ) {
        this.owner = owner;
    }

    @Override
    public boolean onKey( View v, int keyCode, KeyEvent event ) {
        if( event.getAction() == KeyEvent.ACTION_DOWN ) {

            if (keyCode == KeyEvent.KEYCODE_ENTER){
                owner.attemptLogin();
            }
        }

        return false;
    }
}
