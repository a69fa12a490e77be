/*
 * Reports a failed conversion on the UI thread. It toasts the item's 1-based position in sendItems
 * ("failed to convert file N"), removes the item from the list, and rebinds the last five
 * positions, which hold the add tiles.
 */
package com.belviria.SKB.Mobile.multisend;

import android.widget.Toast;

class ConvertFailRunnable implements Runnable {
    final ConvertPollTask pollTask;

    ConvertFailRunnable(ConvertPollTask pollTask) {
        this.pollTask = pollTask;
    }

    @Override
    public void run() {
        Toast.makeText(this.pollTask.activity, (this.pollTask.activity.sendItems.indexOf(this.pollTask.item) + 1) + "번째 파일 변환에 실패하였습니다.", Toast.LENGTH_SHORT).show();
        // The removal is announced before the item is removed, while indexOf can still find it.
        this.pollTask.activity.thumbAdapter.notifyItemRemoved(this.pollTask.activity.sendItems.indexOf(this.pollTask.item));
        this.pollTask.activity.sendItems.remove(this.pollTask.item);
        // Positions size-5 to size-1 hold the add tiles, and their view type depends on the list
        // size, so they are rebound after the list shrinks.
        for (int i = this.pollTask.activity.sendItems.size() - 5; i < this.pollTask.activity.sendItems.size(); i++) {
            this.pollTask.activity.thumbAdapter.notifyItemChanged(i);
        }
    }
}
