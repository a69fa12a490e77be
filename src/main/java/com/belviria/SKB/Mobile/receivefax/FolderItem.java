package com.belviria.SKB.Mobile.receivefax;

/**
 * One received-fax folder: its server id (intFolderID) and name (strfoldername).
 */
public class FolderItem {
    String folderId;
    String folderName;

    public FolderItem(String folderId, String folderName) {
        this.folderId = folderId;
        this.folderName = folderName;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }
}
