package com.belviria.SKB.Mobile.multisend.address.list;

/**
 * One address-book entry offered for picking: name, fax number and entry id (intID), as the
 * server's strName, strFaxNum and intID. Used by the group list here and by CategoryActivity's search.
 */
public class AddressItem {
    private final String name;
    private final String faxNumber;
    private final String id;

    public AddressItem(String name, String faxNumber, String id) {
        this.name = name;
        this.faxNumber = faxNumber;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public String getId() {
        return id;
    }
}
