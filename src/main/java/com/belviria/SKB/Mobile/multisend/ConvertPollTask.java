/*
 * Polls the server about one file's conversion, once per Timer tick. Each run before the tenth
 * posts the item's convertid to the status_chk URL and hands the reply to ConvertCheckCallback.
 * The tenth run gives up instead.
 */
package com.belviria.SKB.Mobile.multisend;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.HttpsPostTask;

import java.util.TimerTask;

class ConvertPollTask extends TimerTask {
    final SendActivity activity;
    final SendItem item;
    final String convertId;

    int attempts = 0;

    ConvertPollTask(SendActivity activity, SendItem item, String convertId) {
        this.activity = activity;
        this.item = item;
        this.convertId = convertId;
    }

    @Override
    public void run() {
        this.attempts++;
        // Runs 1 to 9 send requests. On the tenth, the item is set to status 0 and leaves the
        // converting count, its failure is posted to the UI thread, and its timer is stopped.
        if (this.attempts == 10) {
            this.item.setStatus(0);
            this.activity.convertingCount--;
            this.activity.runOnUiThread(new ConvertFailRunnable(this));
            if (this.item.getTimer() != null) {
                this.item.getTimer().cancel();
                this.item.getTimer().purge();
                this.item.setTimer(null);
                return;
            }
            return;
        }
        new HttpsPostTask(this.activity.getBaseContext(), new ConvertCheckCallback(this)).execute(this.activity.getString(R.string.status_chk), "convertid=" + this.convertId);
    }
}
