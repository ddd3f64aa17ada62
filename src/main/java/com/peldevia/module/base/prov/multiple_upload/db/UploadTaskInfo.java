/*
 * Holds one upload task's taskId, display name and optional pendingParams, and carries them across
 * processes as a Parcelable. The DAO stores it as one `UploadTaskInfo` row, spreading
 * pendingParams over the `urlId` and `pendingParamsJson` columns.
 */
package com.peldevia.module.base.prov.multiple_upload.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传任务的参数信息
 */
public class UploadTaskInfo implements Parcelable {

    public String taskId;
    public String taskName;
    public UploadParam pendingParams;

    public UploadTaskInfo(String taskId, String taskName, UploadParam pendingParams) {
        this.taskId = taskId;
        this.taskName = taskName;
        this.pendingParams = pendingParams;
    }

    @Override
    public String toString() {
        return "UploadTaskInfo{" +
                "taskId='" + taskId + '\'' +
                ", taskName='" + taskName + '\'' +
                ", pendingParamsJson=" + pendingParams +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskId);
        dest.writeString(this.taskName);
        // writeParcelable records the object's class along with its data, and a null pendingParams
        // is written as a null marker that readParcelable returns as null.
        dest.writeParcelable(this.pendingParams, flags);
    }

    /**
     * Must read in the same order writeToParcel writes: taskId, taskName, pendingParams.
     */
    protected UploadTaskInfo(Parcel in) {
        this.taskId = in.readString();
        this.taskName = in.readString();
        this.pendingParams = in.readParcelable(UploadParam.class.getClassLoader());
    }

    public static final Creator<UploadTaskInfo> CREATOR = new Creator<UploadTaskInfo>() {
        @Override
        public UploadTaskInfo createFromParcel(Parcel source) {
            return new UploadTaskInfo(source);
        }

        @Override
        public UploadTaskInfo[] newArray(int size) {
            return new UploadTaskInfo[size];
        }
    };
}
