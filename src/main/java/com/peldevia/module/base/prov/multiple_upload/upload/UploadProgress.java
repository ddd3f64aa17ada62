package com.peldevia.module.base.prov.multiple_upload.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Progress of one upload task as BroadcastData carries it: the file count, how many are done and
 * the current file's percent. The task-id-only form is used for start, cancel and completion.
 */
public class UploadProgress implements Parcelable {

    private String taskId;
    private int totalCount;
    private int completedCount;
    private int percent;

    public UploadProgress(String taskId) {
        this.taskId = taskId;
    }

    public UploadProgress(String taskId, int totalCount, int completedCount, int percent) {
        this.taskId = taskId;
        this.totalCount = totalCount;
        this.completedCount = completedCount;
        this.percent = percent;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public int getPercent() {
        return percent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskId);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.completedCount);
        dest.writeInt(this.percent);
    }

    protected UploadProgress(Parcel in) {
        this.taskId = in.readString();
        this.totalCount = in.readInt();
        this.completedCount = in.readInt();
        this.percent = in.readInt();
    }

    public static final Creator<UploadProgress> CREATOR = new Creator<UploadProgress>() {
        @Override
        public UploadProgress createFromParcel(Parcel source) {
            return new UploadProgress(source);
        }

        @Override
        public UploadProgress[] newArray(int size) {
            return new UploadProgress[size];
        }
    };
}
