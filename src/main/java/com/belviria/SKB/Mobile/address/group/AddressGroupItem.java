/*
 * One row of the group list, holding the server's group id, the display name and the count text,
 * all as strings as the server sends them. Only the name changes after creation, through
 * setGroupName after a rename succeeds.
 */
package com.belviria.SKB.Mobile.address.group;

public class AddressGroupItem {
    String count;
    String groupId;
    String groupName;

    public AddressGroupItem(String groupId, String groupName, String count) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.count = count;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getCount() {
        return this.count;
    }
}
