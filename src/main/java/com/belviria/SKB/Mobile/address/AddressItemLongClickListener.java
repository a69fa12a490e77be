/*
 * Long-press handler that consumes nothing: returning false lets the row's normal click handling
 * still run.
 */
package com.belviria.SKB.Mobile.address;

import android.view.View;

class AddressItemLongClickListener implements View.OnLongClickListener {
    final AddressAdapter adapter;

    AddressItemLongClickListener(AddressAdapter addressAdapter) {
        this.adapter = addressAdapter;
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
