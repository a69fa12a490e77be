package com.belviria.SKB.Mobile.multisend;

import java.io.Serializable;

/**
 * One recipient token: either a fax number, or an address-book group. A group carries its group id
 * as category, which is sent in addr_cate_datastr; a plain number has the category "" and is sent
 * in receivertarget_datastr. Serializable, so the token field can keep its tokens across a restart.
 */
public class Contact implements Serializable {
    private final String category;
    private final String name;
    private final String number;

    public Contact(String number) {
        this.category = "";
        this.name = number;
        this.number = number;
    }

    /**
     * A group token; callers always pass true for the group flag.
     */
    public Contact(String category, String name, boolean group) {
        this.category = category;
        this.name = name;
        this.number = "";
    }

    public String getNumber() {
        return number;
    }

    public String getCategory() {
        return category;
    }

    /**
     * The token's label: the group name, or the number itself.
     */
    @Override
    public String toString() {
        return name;
    }
}
