/*
 * Holds one file row of an upload task (row id, owning taskId, fileId, local path, action, upload
 * status and result) and carries it across processes as a Parcelable. The DAO writes these fields
 * to the `UploadFileInfo` table in the column order `id`, `taskId`, `fileId`, `path`, `aciton`,
 * `uploadStatus`, `uploadResult`, and the Parcel methods read and write them in that same order.
 */
package com.peldevia.module.base.prov.multiple_upload.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldevia.module.base.prov.multiple_upload.upload.BroadcastData;

public final class UploadFileInfo implements Parcelable {

    public int id;
    public String taskId;
    public String fileId;
    public String path;
    public String action;

    /**
     * Starts at IDLE, so a freshly built row has a status the DAO can store; both the DAO and the
     * Parcel code keep it as an ordinal, so reordering the Status constants changes what saved
     * values mean.
     */
    public BroadcastData.Status uploadStatus = BroadcastData.Status.IDLE;
    public String uploadResult;

    @Override
    public String toString() {
        return "UploadFileInfo{" +
                "id=" + id +
                ", taskId='" + taskId + '\'' +
                ", fileId='" + fileId + '\'' +
                ", path='" + path + '\'' +
                ", aciton='" + action + '\'' +
                ", uploadStatus=" + uploadStatus +
                ", uploadResult='" + uploadResult + '\'' +
                '}';
    }

    public UploadFileInfo() {}

    /**
     * id stays 0 and fileId stays null here; the DAO's insert turns an id of 0 into NULL through
     * nullif.
     */
    public UploadFileInfo(String taskId,String path,String action){
        this.taskId = taskId;
        this.path = path;
        this.action = action;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a status of -1 becomes
     * null, and any other int indexes Status.values(), so 1 gives the second constant.
     */
    protected UploadFileInfo(Parcel in) {
        this.id = in.readInt();
        this.taskId = in.readString();
        this.fileId = in.readString();
        this.path = in.readString();
        this.action = in.readString();
        int tmpUploadStatus = in.readInt();
        this.uploadStatus = tmpUploadStatus == -1 ? null : BroadcastData.Status.values()[tmpUploadStatus];
        this.uploadResult = in.readString();
    }

    public static final Creator<UploadFileInfo> CREATOR = new Creator<UploadFileInfo>() {
        @Override
        public UploadFileInfo createFromParcel(Parcel in) {
            return new UploadFileInfo(in);
        }

        @Override
        public UploadFileInfo[] newArray(int size) {
            return new UploadFileInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.taskId);
        dest.writeString(this.fileId);
        dest.writeString(this.path);
        dest.writeString(this.action);
        dest.writeInt(this.uploadStatus == null ? -1 : this.uploadStatus.ordinal());
        dest.writeString(this.uploadResult);
    }
}
