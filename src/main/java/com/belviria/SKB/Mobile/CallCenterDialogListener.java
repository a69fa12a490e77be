/*
 * On click, starts CustomDialog with a call-center message and type "call". That type makes the
 * dialog offer a cancel button and a dial button.
 */
package com.belviria.SKB.Mobile;

import android.content.Intent;
import android.view.View;

/**
 * 콜 센터 전화 걸기 다이얼로그 클릭 리스너
 *
 */
class CallCenterDialogListener implements View.OnClickListener {
    final LoginActivity owner;

    CallCenterDialogListener( LoginActivity owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        Intent serviceAlert = new Intent( owner, CustomDialog.class );
        serviceAlert.putExtra("msg", "서비스신청을 위해 \nACME고객센터로 연결됩니다\n");
        serviceAlert.putExtra("type", "call");
        owner.startActivity(serviceAlert);
    }
}
