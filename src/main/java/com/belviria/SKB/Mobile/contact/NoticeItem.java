package com.belviria.SKB.Mobile.contact;

/**
 * One notice row: BRD_SEQ, TITLE and REG_DATE from the notice list reply.
 */
public class NoticeItem {
    String seq;
    String title;
    String date;

    public NoticeItem(String seq, String title, String date) {
        this.seq = seq;
        this.title = title;
        this.date = date;
    }

    public String getSeq() {
        return seq;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
