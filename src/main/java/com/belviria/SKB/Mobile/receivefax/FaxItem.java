/*
 * Holds one row of the received-fax list exactly as the server's strings give it. The constructor
 * stores subject as faxName, name as numberLabel and viewCount as viewState. Only faxName and
 * viewState can change afterwards, so the list can update a row in place when the viewer returns.
 */
package com.belviria.SKB.Mobile.receivefax;

/**
 * One row of the received-fax list (receive_list): intID, strSubject (the fax's title, renamed by
 * the viewer), strSender_FaxNum, ReceiveDate, intView ("0" = unread), strFiles (comma-separated
 * file names), intPageCount, strName (the sender's label), intFolderID and intFilesize.
 */
public class FaxItem {
    /**
     * Server id of the fax; moveToFolder joins these ids into the folder-change request.
     */
    String id;
    String faxName;
    String faxNumber;
    String receiveDate;
    String viewState;
    String files;
    String pageCount;
    String numberLabel;
    String folderId;
    String fileSize;

    public FaxItem(String id, String subject, String senderNumber, String receiveDate, String viewCount,
                   String files, String pageCount, String name, String folderId, String fileSize) {
        this.id = id;
        this.faxName = subject;
        this.faxNumber = senderNumber;
        this.receiveDate = receiveDate;
        // The intView value is kept as a state string, not a number.
        this.viewState = viewCount;
        this.files = files;
        this.pageCount = pageCount;
        this.numberLabel = name;
        this.folderId = folderId;
        this.fileSize = fileSize;
    }

    public String getId() {
        return id;
    }

    public String getFaxName() {
        return faxName;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public String getNumberLabel() {
        return numberLabel;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getViewState() {
        return viewState;
    }

    public String getFiles() {
        return files;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getFileSize() {
        return fileSize;
    }

    /**
     * ReceiveActivity_tapbar passes the viewer's "result" extra here.
     */
    public void setFaxName(String faxName) {
        this.faxName = faxName;
    }

    /**
     * Writes viewState; the tab-bar list passes "1" after the fax was viewed.
     */
    public void setStatus(String viewState) {
        this.viewState = viewState;
    }
}
