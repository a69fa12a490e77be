package com.belviria.SKB.Mobile.sendresult;

/**
 * One row of the sent-fax list, as read from a sendresult_list reply. Every value is kept as the
 * server's string; files is the comma-separated list of TIFF names.
 */
public class SendResultItem {
    String faxId;
    String subject;
    String receiverNumber;
    String regDate;
    String state;
    String files;
    String totalReceivers;
    String successCount;
    String demoney;
    String pageCount;

    public SendResultItem(String faxId, String subject, String receiverNumber, String regDate, String state, String files, String totalReceivers, String successCount, String demoney, String pageCount) {
        this.faxId = faxId;
        this.subject = subject;
        this.receiverNumber = receiverNumber;
        this.regDate = regDate;
        this.state = state;
        this.files = files;
        this.totalReceivers = totalReceivers;
        this.successCount = successCount;
        this.demoney = demoney;
        this.pageCount = pageCount;
    }

    public String getFaxId() {
        return faxId;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Set when the viewer returns a renamed title.
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getReceiverNumber() {
        return receiverNumber;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getState() {
        return state;
    }

    public String getFiles() {
        return files;
    }

    public String getTotalReceivers() {
        return totalReceivers;
    }

    public String getSuccessCount() {
        return successCount;
    }

    public String getDemoney() {
        return demoney;
    }

    public String getPageCount() {
        return pageCount;
    }
}
