/*
 * Click handler for a row of the paged detail list. A row whose name view has text opens the
 * address book screen. A row without a name opens the add-contact screen with the row's fax number
 * passed as "faxnum".
 */
package com.belviria.SKB.Mobile.sendresult.ReceiveNum.detail;

import android.content.Intent;
import android.view.View;

import com.belviria.SKB.Mobile.address.AddressActivity;
import com.belviria.SKB.Mobile.address.detail.AddressAddActivity;

class ContactClickListener implements View.OnClickListener {
    final ReceiveNumDetailAdapter adapter;
    final ReceiveNumDetailAdapter.ItemViewHolder holder;

    ContactClickListener(ReceiveNumDetailAdapter adapter, ReceiveNumDetailAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The text is read at click time from the holder, so it reflects the item the holder was
        // last bound to.
        if (holder.nameView.getText() != "" && !holder.nameView.getText().equals("") && holder.nameView.getText() != null) {
            intent = new Intent(adapter.context, AddressActivity.class);
        } else {
            intent = new Intent(adapter.context, AddressAddActivity.class);
            intent.putExtra("faxnum", holder.faxView.getText());
        }
        v.getContext().startActivity(intent);
    }
}
