package com.belviria.SKB.Mobile.multisend;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fax file handed to SendActivity for resending: its server-side file name and the local path of
 * the downloaded TIFF. The viewers put a list of these under "ResendModels", and SendActivity reads
 * it with getParcelableArrayListExtra, hence Parcelable.
 */
public class AttachmentInfo implements Parcelable {
    private final String fileName;
    private final String localPath;

    public AttachmentInfo(String fileName, String localPath) {
        this.fileName = fileName;
        this.localPath = localPath;
    }

    protected AttachmentInfo(Parcel in) {
        fileName = in.readString();
        localPath = in.readString();
    }

    public String getFilename() {
        return fileName;
    }

    /**
     * The local file path, which is decoded as a TIFF and also wrapped with Uri.parse.
     */
    public String getUriString() {
        return localPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(localPath);
    }

    public static final Creator<AttachmentInfo> CREATOR = new Creator<AttachmentInfo>() {
        @Override
        public AttachmentInfo createFromParcel(Parcel in) {
            return new AttachmentInfo(in);
        }

        @Override
        public AttachmentInfo[] newArray(int size) {
            return new AttachmentInfo[size];
        }
    };
}
