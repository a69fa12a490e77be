/*
 * Starts PushSettingActivity from the held Setting activity whenever the view it is attached to is
 * clicked, passing no extras.
 */
package com.belviria.SKB.Mobile;

import android.content.Intent;
import android.view.View;

class SettingPushClickListener implements View.OnClickListener{
    final Setting setting;
    SettingPushClickListener(Setting setting){
        this.setting = setting;
    }
    
    @Override
    public void onClick(View v){
        Intent intent = new Intent(setting, PushSettingActivity.class);
        setting.startActivity(intent);
    }
    
}
