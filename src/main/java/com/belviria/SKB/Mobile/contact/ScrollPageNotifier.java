/*
 * Redraws the list on the UI thread after ScrollPageCallback appends another page of notices.
 */
package com.belviria.SKB.Mobile.contact;

class ScrollPageNotifier implements Runnable {
    final ScrollPageCallback owner;

    ScrollPageNotifier(ScrollPageCallback callback){
        owner = callback;
    }

    @Override
    public void run() {
        owner.scrollListener.activity.adapter.notifyDataSetChanged();
    }
}
