/*
 * Toggles the selection of one file row on tap. It flips the check icon's selected state and
 * image, then adds or removes the item's file id and the row's adapter position in the adapter's
 * two selection lists. Finally it sets the adapter's selection mode to 0, 1 or 2 for none, one or
 * several selected.
 */
package com.belviria.SKB.Mobile.multisend.userfile;

import android.view.View;

import com.belviria.SKB.Mobile.R;

class ItemSelectListener implements View.OnClickListener {

    final UserFileAdapter adapter;
    final UserFileAdapter.FileViewHolder holder;
    final UserFileItem item;

    ItemSelectListener (UserFileAdapter a, UserFileAdapter.FileViewHolder f, UserFileItem i) {
        adapter = a;
        holder = f;
        item = i;

    }

    @Override
    public void onClick(View v) {
        if (holder.checkIcon.isSelected()) {
            holder.checkIcon.setSelected(false);
            holder.checkIcon.setImageResource(R.drawable.circle_input);
            adapter.selectedIds.remove(item.getFileId());
            // Concatenating with "" makes this remove(Object), which drops the first matching
            // string, so position 3 removes "3". A bare int would call remove(int) and treat the
            // position as a list index.
            adapter.selectedPositions.remove(""+ holder.getAdapterPosition());
        } else {
            holder.checkIcon.setSelected(true);
            holder.checkIcon.setImageResource(R.drawable.circle);
            adapter.selectedIds.add(item.getFileId());
            adapter.selectedPositions.add(""+ holder.getAdapterPosition());
        }

        // The mode comes from the count of selectedIds: for example, going from two selected to
        // one passes 1.
        if (adapter.selectedIds.size() == 0) {
            adapter.updateSelectionMode(0);
        } else if (adapter.selectedIds.size() == 1) {
            adapter.updateSelectionMode(1);
        } else {
            adapter.updateSelectionMode(2);
        }
    }
}
