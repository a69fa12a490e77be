package com.belviria.SKB.Mobile.multisend.address.list;

import android.view.View;
import android.widget.TextView;

import com.belviria.SKB.Mobile.R;

/**
 * Toggles one row's check. It flips the holder's flag and image, keeps the adapter's
 * checkedNumbers and checkedIds in step, then shows or hides the activity's confirm views.
 */
class CheckItemClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    final AddressListAdapter.AddressViewHolder holder;
    final AddressItem item;

    CheckItemClickListener(AddressListAdapter addressListAdapter, AddressListAdapter.AddressViewHolder addressViewHolder, AddressItem addressItem) {
        adapter = addressListAdapter;
        holder = addressViewHolder;
        item = addressItem;
    }

    public void onClick(View v) {
        if (holder.checked) {
            holder.checked = false;
            holder.checkView.setImageResource(R.drawable.address_uncheck);
            // Numbers are stored without dashes, e.g. "02-123-4567" becomes "021234567".
            // ArrayList.remove drops only the first equal entry, so a number shared by two checked
            // rows stays until both are unchecked.
            adapter.checkedNumbers.remove(item.getFaxNumber().replace("-", ""));
            adapter.checkedIds.remove(item.getId());
        } else {
            holder.checked = true;
            holder.checkView.setImageResource(R.drawable.address_check);
            adapter.checkedNumbers.add(item.getFaxNumber().replace("-", ""));
            adapter.checkedIds.add(item.getId());
        }
        // While searching, the confirm view below the list is shown, otherwise the toolbar one;
        // the early return leaves the other view's visibility as it was.
        if (adapter.checkedNumbers.size() > 0) {
            // adapter.context must be the AddressListActivity, or these casts throw
            // ClassCastException.
            TextView textView = ((AddressListActivity)adapter.context).searching ? ((AddressListActivity)adapter.context).underSelectOkView : ((AddressListActivity)adapter.context).selectOkButton;
            textView.setVisibility(View.VISIBLE);
            return;
        }
        ((AddressListActivity)adapter.context).underSelectOkView.setVisibility(View.GONE);
        ((AddressListActivity)adapter.context).selectOkButton.setVisibility(View.GONE);
    }
}
