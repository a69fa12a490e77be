/*
 * Click handler for a recipient row on the result screen, built for each row by
 * ReceiveNumAdapter.getChildView with that row's name and fax views and its group and child
 * positions. A row with a name asks the server for the matching address book entry and lets
 * AddressLookupCallback open its detail. A row without a name opens the add-contact screen with
 * the row's fax number filled in.
 */
package com.belviria.SKB.Mobile.sendresult.ReceiveNum;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belviria.SKB.Mobile.R;
import com.belviria.SKB.Mobile.address.detail.AddressAddActivity;
import com.belviria.SKB.Mobile.HttpsPostTask;

class ChildClickListener implements View.OnClickListener {

    final ReceiveNumAdapter adapter;

    /**
     * Read at click time, so they hold whatever text getChildView set for this row.
     */
    final TextView nameView;
    final TextView faxView;
    final int groupPosition;
    final int childPosition;


    ChildClickListener(ReceiveNumAdapter adapter, TextView nameView, TextView faxView, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.nameView = nameView;
        this.faxView = faxView;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        if (nameView.getText() != "" && !nameView.getText().equals("")) {
            if (nameView.getText() != null) {
                HttpsPostTask adrListTask = new HttpsPostTask(adapter.context, new AddressLookupCallback(this));
                String url = adapter.context.getString(R.string.address_plist_fragment);
                // The positions fetch the ReceiveNumItem again from the adapter, so the item's
                // addr intID, not the name shown, identifies the entry to look up.
                String data = "intID=" + adapter.getChild(groupPosition, childPosition).getAddrIntId();
                adrListTask.execute(url, data);
            }
        } else {
            Intent i = new Intent(adapter.context, AddressAddActivity.class);
            i.putExtra("faxnum", faxView.getText());
            v.getContext().startActivity(i);
        }
    }
}
