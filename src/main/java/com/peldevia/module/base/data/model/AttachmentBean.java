/*
 * Holds one media attachment as a mutable bean: remote uri, MIME type, width, height, the ave
 * string, local file path and rotation. As a Parcelable it can be passed between Android
 * components. writeToParcel and the Parcel constructor must handle the fields in the same order.
 * CREATOR is what the platform calls to rebuild instances from a parcel.
 */
package com.peldevia.module.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AttachmentBean implements Parcelable {

    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    private String mime;

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    private int w;

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    private int h;

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    private String ave;

    public String getAve() {
        return ave;
    }

    public void setAve(String ave) {
        this.ave = ave;
    }

    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    private int rotation;

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public boolean isVideo() {
        // Any MIME type starting with "video", such as "video/mp4", counts as video. A null MIME
        // type returns false.
        return getMime() != null && getMime().startsWith("video");
    }

    public AttachmentBean() {
    }

    @Override
    public String toString() {
        // Rotation is left out of this string form.
        return "AttachmentBean{" +
                "uri='" + uri + '\'' +
                ", mime='" + mime + '\'' +
                ", w=" + w +
                ", h=" + h +
                ", ave=" + ave +
                ", localPath='" + localPath + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: uri, mime, w, h,
        // ave, localPath, rotation. Reordering either side silently swaps values between fields of
        // the same type.
        dest.writeString(this.uri);
        dest.writeString(this.mime);
        dest.writeInt(this.w);
        dest.writeInt(this.h);
        dest.writeString(this.ave);
        dest.writeString(this.localPath);
        dest.writeInt(this.rotation);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected AttachmentBean(Parcel in) {
        this.uri = in.readString();
        this.mime = in.readString();
        this.w = in.readInt();
        this.h = in.readInt();
        this.ave = in.readString();
        this.localPath = in.readString();
        this.rotation = in.readInt();
    }

    /**
     * Required by Parcelable. newArray lets typed arrays of this bean be unparcelled.
     */
    public static final Creator<AttachmentBean> CREATOR = new Creator<AttachmentBean>() {
        @Override
        public AttachmentBean createFromParcel(Parcel source) {
            return new AttachmentBean(source);
        }

        @Override
        public AttachmentBean[] newArray(int size) {
            return new AttachmentBean[size];
        }
    };
}
