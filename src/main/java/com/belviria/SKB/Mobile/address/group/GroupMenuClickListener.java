/*
 * Acts on the chosen row menu item. It reaches the activity by casting the adapter's context, then
 * opens the rename dialog or sends a delete request, both using the group id and position the card
 * listener captured.
 */
package com.belviria.SKB.Mobile.address.group;

import android.content.DialogInterface;

class GroupMenuClickListener implements DialogInterface.OnClickListener {
    final GroupCardClickListener cardListener;

    GroupMenuClickListener(GroupCardClickListener groupCardClickListener) {
        this.cardListener = groupCardClickListener;
    }

    // item 0 renames the group, item 1 deletes it
    public void onClick(DialogInterface dialogInterface, int i) {
        // Any index other than 0 or 1 falls through with no action.
        if (i != 0) {
            if (i == 1) {
                ((AddressGroupActivity) this.cardListener.adapter.context).deleteGroup(this.cardListener.group.getGroupId(), this.cardListener.position);
            }
        } else {
            ((AddressGroupActivity) this.cardListener.adapter.context)
                    .showEditGroupDialog(this.cardListener.group.getGroupId(), this.cardListener.position);
        }
    }
}
