package com.belviria.SKB.Mobile.address;

/**
 * Built from a group id and an entry id, kept as id and name.
 */
public class AddressSelection {
    String id;
    String name;

    public AddressSelection(String str, String str2) {
        this.id = str;
        this.name = str2;
    }

    public String getName() {
        return this.name;
    }
}
