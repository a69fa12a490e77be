package com.belviria.SKB.Mobile.multisend.userfile;

/**
 * One file in the user storage (자료보관함), as the file-list reply gives it: filesubject, fileName,
 * RegDate, fileintID and FileSize.
 */
public class UserFileItem {
    private final String title;
    private final String name;
    private final String date;
    private final String fileId;
    private final String fileSize;

    public UserFileItem(String subject, String fileName, String regDate, String fileId, String fileSize) {
        this.title = subject;
        this.name = fileName;
        this.date = regDate;
        this.fileId = fileId;
        this.fileSize = fileSize;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getFileId() {
        return fileId;
    }
}
