/*
 * Holds the state of one entry in the send list. The entry is either a file, with its source Uri,
 * conversion status and id, converted name, size, page bitmaps and polling timer, or an add tile
 * that carries only a label. Other classes read and change it through plain getters and setters.
 * Only setPages does more: it takes the thumbnail from the first page.
 */
package com.belviria.SKB.Mobile.multisend;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Timer;

public class SendItem {

    private Uri uri;
    private String label;
    /**
     * The file's page count, kept as text; getName returns label.
     */
    private String pageCount;
    /**
     * 1 while the file is converting, 0 once conversion is done or has given up. ThumbAdapter
     * shows a spinner or the thumbnail based on this value.
     */
    private int status = 0;
    private String convertId = "";

    private String convertedFilename;
    private String fileSize;
    private String fileData;

    /**
     * Non-null only while a ConvertPollTask is polling for this item. Whoever stops polling
     * cancels, purges and clears it, and ConvertCheckCallback treats null as polling over.
     */
    private Timer timer; // progressStatus timer

    private Bitmap thumbnail = null;

    private ArrayList<Bitmap> pages;

    /**
     * Cleared to false whenever ThumbAdapter binds this item's tile, and when the item is removed.
     */
    private Boolean pending = false;

    public SendItem(Uri uri, int status, Boolean pending) {
        this.uri = uri;
        this.status = status;
        this.pending = pending;
    }

    public SendItem(String label) {
        this.label = label;
    }

    public SendItem(Uri uri, String label, int status, String convertId, Boolean pending) {
        this.uri = uri;
        this.label = label;
        this.status = status;
        this.convertId = convertId;
        this.pending = pending;
    }

    public Timer getTimer() {
        return timer;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getConvertId() {
        return convertId;
    }

    public void setConvertId(String convertId) {
        this.convertId = convertId;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(Bitmap image) {
        this.thumbnail = image;
    }

    public ArrayList<Bitmap> getPages() {
        return this.pages;
    }

    /**
     * An empty list keeps the previous thumbnail. A null list throws at pages.size().
     */
    public void setPages(ArrayList<Bitmap> pages) {
        this.pages = pages;
        if (pages.size() != 0) {
            // 첫 페이지를 썸네일로 사용
            thumbnail = pages.get(0);
        }
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setConvertedFilename(String convertedFilename) {
        this.convertedFilename = convertedFilename;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }

    public String getName() {
        return label;
    }

    public String getConvertedFilename() {
        return convertedFilename;
    }

    public int getStatus() {
        return status;
    }

    public Boolean isPending() {
        return pending;
    }

    public void setPending(Boolean p) {
        pending = p;
    }
}
