/*
 * When posted to the UI thread, refreshes the search list's adapter, reached through the page
 * handler and its scroll listener.
 */
package com.belviria.SKB.Mobile.multisend.address.category;

class NotifyAddressAdapterRunnable implements Runnable {

    final AddressPageHandler handler;

    NotifyAddressAdapterRunnable(AddressPageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.scrollListener.activity.addressAdapter.notifyDataSetChanged();
    }
}
