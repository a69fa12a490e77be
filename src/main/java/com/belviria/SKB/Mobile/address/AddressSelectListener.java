/*
 * Declares no methods; AddressListFragment requires its host to implement it.
 */
package com.belviria.SKB.Mobile.address;

public interface AddressSelectListener {
}
