package com.belviria.SKB.Mobile.sendresult.ReceiveNum;

/**
 * One receiving number of a sent fax. addrName is "" when the number is not in the address book;
 * an item with all values null marks the "더 보기" row.
 */
public class ReceiveNumItem {
    String addrIntId;
    String addrName;
    String faxNum;
    String reserveDate;

    public ReceiveNumItem(String addrIntId, String addrName, String faxNum, String reserveDate) {
        this.addrIntId = addrIntId;
        this.addrName = addrName;
        this.faxNum = faxNum;
        this.reserveDate = reserveDate;
    }

    public String getAddrIntId() {
        return addrIntId;
    }

    public String getAddrName() {
        return addrName;
    }

    public String getFaxNum() {
        return faxNum;
    }
}
