/*
 * Bundles a task with its file rows, as returned by the DAO's queryTask, and makes the pair
 * Parcelable. updateFiles is null when the stored taskId is null; otherwise it is a list that may
 * be empty.
 */
package com.peldevia.module.base.prov.multiple_upload.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class UploadTaskParams implements Parcelable {
    public UploadTaskInfo uploadTaskInfo;
    public List<UploadFileInfo> updateFiles;

    public UploadTaskParams(){}

    @Override
    public String toString() {
        return "UploadTaskParams{" +
                "uploadTaskInfo=" + uploadTaskInfo +
                ", updateFile=" + updateFiles +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.uploadTaskInfo, flags);
        // writeTypedList writes a null list as -1, which createTypedArrayList reads back as null,
        // so a null updateFiles survives the round trip.
        dest.writeTypedList(this.updateFiles);
    }

    protected UploadTaskParams(Parcel in) {
        this.uploadTaskInfo = in.readParcelable(UploadTaskInfo.class.getClassLoader());
        this.updateFiles = in.createTypedArrayList(UploadFileInfo.CREATOR);
    }

    public static final Creator<UploadTaskParams> CREATOR = new Creator<UploadTaskParams>() {
        @Override
        public UploadTaskParams createFromParcel(Parcel source) {
            return new UploadTaskParams(source);
        }

        @Override
        public UploadTaskParams[] newArray(int size) {
            return new UploadTaskParams[size];
        }
    };
}
