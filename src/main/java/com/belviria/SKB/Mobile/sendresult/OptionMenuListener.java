/*
 * Handles picks from the viewer's more-options list. Position 0 shares the result, and position 1
 * opens ReceiveNumActivity with the intID extra the viewer itself was started with.
 */
package com.belviria.SKB.Mobile.sendresult;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belviria.SKB.Mobile.sendresult.ReceiveNum.ReceiveNumActivity;

class OptionMenuListener implements AdapterView.OnItemClickListener {
    final SendresultviewerActivity activity;

    OptionMenuListener(SendresultviewerActivity activityVal) {
        activity = activityVal;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                activity.shareResult();
                break;
            case 1:
                Intent intent = new Intent(activity, ReceiveNumActivity.class);
                intent.putExtra("intID", activity.getIntent().getStringExtra("intID"));
                activity.startActivity(intent);
                break;
            default:
                // Any other position returns before the dismiss below, so the popup stays open.
                return;
        }
        // Reached only for positions 0 and 1, so the popup closes after either action.
        activity.morePopup.dismiss();
    }
}
