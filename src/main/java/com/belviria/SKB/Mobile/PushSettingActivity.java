/*
 * Shows two switches backed by the "skb_pref" preferences. One mirrors the "receivepush_usable"
 * flag and the other the "saveviber" flag, and both default to on when unset. onCreate opens the
 * preferences and an editor, sets each switch from its stored flag, and then attaches listener
 * objects that receive this activity. savePushPref is a separate write path that picks a key from
 * a type code.
 */
package com.belviria.SKB.Mobile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

public class PushSettingActivity extends AppCompatActivity {
	
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	Switch receiveSwitch;
	Switch vibrateSwitch;
	
	String TAG = "PushSettingActivity";
	
	String receiveFlag = "0";
	String sendResultFlag = "0";
	
	/**
	 * Type "1" writes the receive flag and "2" the send-result flag; any other code writes nothing
	 * but still commits. A null type throws on the equals call. commit stores the change
	 * synchronously before returning.
	 */
	final void savePushPref(String seletype, Boolean checked){
		
		if(seletype == "1" || seletype.equals("1")){ // 수신
			prefsEditor.putBoolean("receivepush_usable", checked);
		}else if(seletype == "2" || seletype.equals("2")){ // 발송결과
			prefsEditor.putBoolean("sendresultpush_usable", checked);
		}
		
		prefsEditor.commit();
		
	}
	
	private void bindViews(){
		receiveSwitch = (Switch)findViewById(R.id.pushsetting_receive_onoff);
		vibrateSwitch = (Switch)findViewById(R.id.pushsetting_receive_vibrate);
	}
	
	private void initReceiveSwitch(){
		
		// Unset keys read as true, so a fresh install shows push receiving switched on.
		Boolean receiveFlag = prefs.getBoolean("receivepush_usable", true);
		Boolean sendResultFlag = prefs.getBoolean("sendresultpush_usable", true);
		
		if ( receiveFlag) {
			receiveSwitch.setChecked(true);
		} else {
			receiveSwitch.setChecked(false);
		}
		
	}
	
	private void initVibrateSwitch(){
		
		// Setting reads the same "saveviber" key, also defaulting to true.
		Boolean vibrate = prefs.getBoolean("saveviber", true);
				
		if ( vibrate) {
			vibrateSwitch.setChecked(true);
		} else {
			vibrateSwitch.setChecked(false);
		}
		
	}
	
	public void click_back(View v){
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_setting);
		
		// The preferences must be opened before the init methods run, because they read prefs.
		prefs = getSharedPreferences("skb_pref", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		// init view
		
		bindViews();
		// Switch states are set before the listeners are attached below, so these setChecked calls
		// reach no listener.
		initReceiveSwitch();
		initVibrateSwitch();
		
		// add button listener
		
		receiveSwitch.setOnCheckedChangeListener(new PushSettingCheckListener(PushSettingActivity.this));
		vibrateSwitch.setOnCheckedChangeListener(new SaveViberListener(PushSettingActivity.this));
		
	}

}
