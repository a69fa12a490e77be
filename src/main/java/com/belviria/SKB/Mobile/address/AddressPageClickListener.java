package com.belviria.SKB.Mobile.address;

import android.content.Intent;
import android.view.View;

import com.belviria.SKB.Mobile.address.detail.AddressAddActivity;

/**
 * The group action button of a group page: opens the add form for a new entry in that page's
 * group.
 */
class AddressPageClickListener implements View.OnClickListener {
    final AddressPageListener pageListener;
    final int position;

    AddressPageClickListener(AddressPageListener addressPageListener, int i) {
        this.pageListener = addressPageListener;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        AddressActivity activity = this.pageListener.activity;
        Intent intent = new Intent(activity, AddressAddActivity.class);
        intent.putExtra("groupid", activity.categories.get(this.position).getGroupId());
        activity.startActivity(intent);
    }
}
