/*
 * Refreshes the whole list adapter after InitialPageCallback has appended the first page's
 * notices.
 */
package com.belviria.SKB.Mobile.contact;

class PageNotifier implements Runnable {
    final InitialPageCallback owner;

    PageNotifier(InitialPageCallback callback){
        owner = callback;
    }

    @Override
    public void run() {
        owner.activity.adapter.notifyDataSetChanged();
    }
}
