/*
 * Holds one address book entry's nine string values, set once by the constructor and read back
 * through getters; nothing here checks, trims or converts them.
 */
package com.belviria.SKB.Mobile.address;

/**
 * One address book entry as the entry list returns it. intRefID is the id of the entry's group.
 */
public class AddressItem {
    String intID;
    String intRefID;
    String name;
    String faxNum;
    String tel;
    String htel;
    String email;
    String comName;
    String groupName;

    /**
     * Argument order matters: all nine are Strings, so a swapped pair such as tel and htel still
     * compiles and lands in the wrong field.
     */
    public AddressItem(String intID, String intRefID, String name, String faxNum, String tel, String htel, String email, String comName, String groupName) {
        this.intID = intID;
        this.intRefID = intRefID;
        this.name = name;
        this.faxNum = faxNum;
        this.tel = tel;
        this.htel = htel;
        this.email = email;
        this.comName = comName;
        this.groupName = groupName;
    }

    /**
     * The entry's own id, distinct from getGroupId; both are plain Strings, so the two are easy to
     * mix up.
     */
    public String getIntId() {
        return this.intID;
    }

    public String getGroupId() {
        return this.intRefID;
    }

    public String getName() {
        return this.name;
    }

    public String getFaxNum() {
        return this.faxNum;
    }

    public String getTel() {
        return this.tel;
    }

    public String getHtel() {
        return this.htel;
    }

    public String getEmail() {
        return this.email;
    }

    public String getComName() {
        return this.comName;
    }

    public String getGroupName() {
        return this.groupName;
    }
}
