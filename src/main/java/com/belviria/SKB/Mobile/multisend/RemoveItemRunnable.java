/*
 * Undoes the adding of a rejected file. It announces the removal at the current index of the
 * callback's page item, removes that item from sendItems, subtracts its pages from totalPageCount,
 * and rebinds the last five positions, which hold the add tiles.
 */
package com.belviria.SKB.Mobile.multisend;

class RemoveItemRunnable implements Runnable {
    final ImageAddCallback callback;

    RemoveItemRunnable(ImageAddCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.thumbAdapter.notifyItemRemoved(this.callback.activity.sendItems.indexOf(this.callback.page));
        this.callback.activity.sendItems.remove(this.callback.page);
        // The pages of the rejected file (pendingFiles holds only it) are taken off the total again.
        this.callback.activity.totalPageCount = this.callback.activity.totalPageCount - TiffLoader.decodeAllFiles(this.callback.activity.pendingFiles).size();
        // Positions size-5 to size-1 hold the add tiles, and their view type depends on the list
        // size, so they are rebound.
        for (int i = this.callback.activity.sendItems.size() - 5; i < this.callback.activity.sendItems.size(); i++) {
            this.callback.activity.thumbAdapter.notifyItemChanged(i);
        }
    }
}
