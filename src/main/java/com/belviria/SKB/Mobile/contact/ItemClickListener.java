/*
 * Handles a tap on a notice row: records its seq as viewed, saves the viewed list, redraws the row
 * so its new mark goes away, and opens Contact_contentActivity with the notice's title, date and
 * seq.
 */
package com.belviria.SKB.Mobile.contact;

import android.content.Intent;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ContactAdapter adapter;
    final NoticeItem item;
    final ContactAdapter.ContactViewHolder holder;

    ItemClickListener(ContactAdapter adapter, NoticeItem item, ContactAdapter.ContactViewHolder holder){
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        //현재 뷰한 값 viewedList에 추가
        if(!((ContactActivity)adapter.context).viewedList.contains(item.getSeq()))
            ((ContactActivity)adapter.context).viewedList.add(item.getSeq());

        //viewedList 를 로컬로 동기화
        ((ContactActivity)adapter.context).updateViewedList(((ContactActivity)adapter.context).viewedList);

        //바로 아이템창 리프레쉬 해서 new 마크 지우게 처리
        adapter.notifyItemChanged(holder.getAdapterPosition());


        Intent intent = new Intent(adapter.context, Contact_contentActivity.class);
        intent.putExtra("title",item.getTitle());
        intent.putExtra("date",item.getDate());
        intent.putExtra("seq",item.getSeq());
        ((ContactActivity)(adapter.context)).startActivity(intent);
    }
}
