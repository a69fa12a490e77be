/*
 * Opens the paged detail list for one status group when its "더 보기" row is tapped. It passes on the
 * intID the result screen was started with, and the group's title as "status".
 * ReceiveNumDetailActivity uses that title both as its heading and to pick the request's sub code.
 */
package com.belviria.SKB.Mobile.sendresult.ReceiveNum;

import android.content.Intent;
import android.view.View;

import com.belviria.SKB.Mobile.sendresult.ReceiveNum.detail.ReceiveNumDetailActivity;

class MoreClickListener implements View.OnClickListener {

    final ReceiveNumAdapter adapter;

    final int groupPosition;


    MoreClickListener(ReceiveNumAdapter adapter, int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.context, ReceiveNumDetailActivity.class);

        // The cast requires the adapter's context to be a ReceiveNumActivity.
        i.putExtra("intID", ((ReceiveNumActivity) adapter.context).getIntent().getStringExtra("intID"));
        i.putExtra("status", adapter.getGroup(groupPosition));
        v.getContext().startActivity(i);
    }
}
