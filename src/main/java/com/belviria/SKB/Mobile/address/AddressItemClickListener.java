/*
 * Handles a tap on an address row. In select mode it ticks or unticks the row and keeps the
 * activity's selectedAddresses list and selection panel in step; otherwise it opens the detail
 * page with the entry's fields as extras. Adapter, holder and entry are captured when the row is
 * bound.
 */
package com.belviria.SKB.Mobile.address;

import android.content.Intent;
import android.view.View;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.address.detail.AddressDetaliActivity;

class AddressItemClickListener implements View.OnClickListener {
    final AddressAdapter adapter;
    final AddressAdapter.AddressViewHolder holder;
    final AddressItem item;

    AddressItemClickListener(AddressAdapter addressAdapter, AddressAdapter.AddressViewHolder addressViewHolder, AddressItem addressItem) {
        this.adapter = addressAdapter;
        this.holder = addressViewHolder;
        this.item = addressItem;
    }

    @Override
    public void onClick(View view) {
        // The mode is checked at click time, so the click follows a mode switch even before the
        // row is rebound.
        if (((AddressActivity) this.adapter.context).selectMode) {
            // In selection mode a click toggles the entry's checked state
            // AddressSelection does not override equals, so remove only matches the very object
            // this holder added when it was checked.
            if (this.holder.checked) {
                // Unticking restores the empty circle drawn at bind time.
                this.holder.checked = false;
                this.holder.checkView.setImageResource(R.drawable.circle_input);
                ((AddressActivity) this.adapter.context).selectedAddresses.remove(this.holder.selected);
                // Panel and button hide only when the last ticked row is cleared; with two rows
                // ticked, unticking one leaves them shown.
                if (((AddressActivity) this.adapter.context).selectedAddresses.size() == 0) {
                    ((AddressActivity) this.adapter.context).selectionPanel.setVisibility(View.GONE);
                    ((AddressActivity) this.adapter.context).selectionButton.setVisibility(View.GONE);
                }
            }
            else {
                this.holder.checked = true;
                this.holder.checkView.setImageResource(R.drawable.circle);
                ((AddressActivity) this.adapter.context).selectedAddresses.add(this.holder.selected);
                // After an add the list holds this entry, so the panel and button come up with the
                // first tick.
                if (((AddressActivity) this.adapter.context).selectedAddresses.size() > 0) {
                    ((AddressActivity) this.adapter.context).selectionPanel.setVisibility(View.VISIBLE);
                    ((AddressActivity) this.adapter.context).selectionButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The detail page receives nine extras under these keys, so the keys must match the
            // names that page reads.
            Intent intent = new Intent(this.adapter.context, AddressDetaliActivity.class);
            intent.putExtra("groupname", this.item.getGroupName());
            intent.putExtra("name", this.item.getName());
            intent.putExtra("comname", this.item.getComName());
            intent.putExtra("faxnum", this.item.getFaxNum());
            intent.putExtra("tel", this.item.getTel());
            intent.putExtra("htel", this.item.getHtel());
            intent.putExtra("email", this.item.getEmail());
            intent.putExtra("intid", this.item.getIntId());
            intent.putExtra("groupid", this.item.getGroupId());
            ((AddressActivity) this.adapter.context).startActivity(intent);
        }
    }
}
