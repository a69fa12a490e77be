package com.belviria.SKB.Mobile.address;

/**
 * Built from a group id and an entry id.
 */
public class AddressSelection {
    String groupId;
    String intId;

    public AddressSelection(String groupId, String intId) {
        this.groupId = groupId;
        this.intId = intId;
    }

    public String getIntId() {
        return this.intId;
    }
}
