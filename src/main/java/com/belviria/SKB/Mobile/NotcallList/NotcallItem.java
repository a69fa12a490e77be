package com.belviria.SKB.Mobile.NotcallList;

/**
 * One reject-number row: intid (used to delete it), the number, the reason and the date.
 */
public class NotcallItem {
    String intid;
    String rejectNum;
    String comment;
    String regDate;

    public NotcallItem(String intid, String rejectNum, String comment, String regDate) {
        this.intid = intid;
        this.rejectNum = rejectNum;
        this.comment = comment;
        this.regDate = regDate;
    }

    public String getIntid() {
        return intid;
    }

    public String getRejectNum() {
        return rejectNum;
    }

    public String getComment() {
        return comment;
    }

    public String getRegDate() {
        return regDate;
    }
}
