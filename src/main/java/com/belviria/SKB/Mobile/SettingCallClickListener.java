/*
 * When its view is clicked, opens CustomDialog from the held Setting activity with a call-centre
 * message and the type "call" as extras.
 */
package com.belviria.SKB.Mobile;

import android.content.Intent;
import android.view.View;

class SettingCallClickListener implements View.OnClickListener{
    final Setting setting;
    SettingCallClickListener(Setting setting){
        this.setting = setting;
    }
    
    @Override
    public void onClick(View v){
        Intent intent = new Intent(setting, CustomDialog.class);
        intent.putExtra("msg", "서비스신청을 위해 \nExampleFax고객센터로 연결됩니다\n");
        intent.putExtra("type", "call");
        setting.startActivity(intent);
    }
    
}
