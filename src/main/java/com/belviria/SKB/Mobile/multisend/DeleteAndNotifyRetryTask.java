/*
 * On the UI thread, deletes the source URI of an upload that UploadResultCallback gave up on, then
 * removes its SendItem from sendItems and tells the thumbnail adapter.
 */
package com.belviria.SKB.Mobile.multisend;

class DeleteAndNotifyRetryTask implements Runnable {
    final UploadResultCallback upload;

    DeleteAndNotifyRetryTask(UploadResultCallback upload) {
        this.upload = upload;
    }

    @Override
    public void run() {
        try {
            upload.activity.getContentResolver().delete(upload.uri, null, null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The index must be looked up before remove, while the item is still in sendItems.
        upload.activity.thumbAdapter.notifyItemRemoved(upload.activity.sendItems.indexOf(upload.item));
        upload.activity.sendItems.remove(upload.item);
        // refresh the last rows after the removal
        for (int i = upload.activity.sendItems.size() - 5; i < upload.activity.sendItems.size(); i++) {
            upload.activity.thumbAdapter.notifyItemChanged(i);
        }
    }
}
