package com.belviria.SKB.Mobile.address.group;

/**
 * One group row. count keeps the server's string, and only the name can change after creation.
 */
public class AddressGroupItem {
    String count;
    String groupId;
    String groupName;

    public AddressGroupItem(String str, String str2, String str3) {
        this.groupId = str;
        this.groupName = str2;
        this.count = str3;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupName(String str) {
        this.groupName = str;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getCount() {
        return this.count;
    }
}
