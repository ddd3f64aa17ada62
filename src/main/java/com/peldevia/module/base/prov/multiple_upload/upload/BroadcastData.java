/*
 * Carries one upload status update from an upload task to its receivers. UploadTask fills an
 * instance through the chaining setters, and toIntent wraps it as the "paramResult" extra of an
 * Intent whose action comes from UpLoadService. A receiver rebuilds it through CREATOR.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. Each sender
 * fills only the fields its status needs, so the others stay null.
 */
package com.peldevia.module.base.prov.multiple_upload.upload;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务向外广播的结构体
 * 服务向主线程发送广播时携带的数据
 */
public final class BroadcastData implements Parcelable {

    /**
     * Goes into the parcel as its ordinal, with -1 standing for null.
     */
    private Status status;
    /**
     * Parcelled through Java serialization, so everything the error references has to serialize as
     * well.
     */
    private Throwable error;
    private UploadProgress progress;
    private ResponseData result;
    /**
     * 每次单个文件上传完成后，result添加对应文件的结果
     * 所有文件都上传完成后，把result一次性发送出去
     */
    private Map<String, String> fileResults;

    public BroadcastData() {
    }

    /**
     * 将数据封装成intent
     * @return intent
     */
    public final Intent toIntent() {
        // Receivers have to filter on this same action string, which
        // UpLoadService.getBroadcastAction builds.
        final Intent intent = new Intent(UpLoadService.getBroadcastAction());
        // Receivers read the object back with getParcelableExtra under this same key.
        intent.putExtra("paramResult", this);
        return intent;
    }

    /**
     * Each setter returns this, so calls chain as in UploadTask's broadcast helpers.
     */
    public final BroadcastData setStatus(Status status) {
        this.status = status;
        return this;
    }

    public final BroadcastData setError(Throwable error) {
        this.error = error;
        return this;
    }

    public final BroadcastData setProgress(UploadProgress progress) {
        this.progress = progress;
        return this;
    }

    public final BroadcastData setFileResults(Map<String, String> fileResults) {
        this.fileResults = fileResults;
        return this;
    }

    public final BroadcastData setResult(ResponseData result) {
        this.result = result;
        return this;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // ERROR goes out as 3, for example, and reading indexes Status.values() with that number,
        // so both sides need the same enum order.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeSerializable(this.error);
        dest.writeParcelable(this.progress, flags);
        dest.writeParcelable(this.result, flags);

        // The map goes out as a count followed by key/value pairs. For example, two entries give
        // 2, k1, v1, k2, v2.
        // Only a COMPLETED with file results has a map; -1 marks its absence.
        dest.writeInt(this.fileResults == null ? -1 : this.fileResults.size());
        if (this.fileResults != null) for (Map.Entry<String, String> entry : this.fileResults.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    protected BroadcastData(Parcel in) {
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
        this.error = (Throwable) in.readSerializable();
        this.progress = in.readParcelable(UploadProgress.class.getClassLoader());
        this.result = in.readParcelable(ResponseData.class.getClassLoader());


        // A count of -1 restores null, 0 gives an empty map, and a positive count reads that many
        // key/value pairs.
        int size = in.readInt();
        this.fileResults = size < 0 ? null : new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            this.fileResults.put(key, value);
        }
    }

    @Override
    public final String toString() {
        // Each status prints only what its sender fills in; for example IN_PROGRESS with 3 files,
        // 1 done and 40 percent prints "IN_PROGRESS | 3 | 1 | 40". A null status prints "null".
        if (this.status != null) switch (this.status) {
            case IDLE:
                return this.status.toString();
            case START:
                return this.status.toString();
            case IN_PROGRESS:
                return this.status.toString() + " | "
                        + this.progress.getTotalCount() + " | "
                        + this.progress.getCompletedCount() + " | "
                        + this.progress.getPercent();
            case ERROR:
                return this.status.toString() + " | " + this.error.getMessage();
            case COMPLETED_ITEM:
                return this.status.toString() + " | " + this.progress.getTaskId();
            case COMPLETED:
                return this.status.toString() + " | " + this.progress.getTaskId() + " | " + this.result + " | " + this.fileResults;
            case CANCELLED:
                return this.status.toString() + " | " + this.progress.getTaskId();
        }
        return "null";
    }

    /**
     * Parcelable requires this static CREATOR; it delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<BroadcastData> CREATOR = new Parcelable.Creator<BroadcastData>() {
        @Override
        public final BroadcastData createFromParcel(Parcel source) {
            return new BroadcastData(source);
        }

        @Override
        public final BroadcastData[] newArray(int size) {
            return new BroadcastData[size];
        }
    };


    /**
     * 上传状态
     */
    public enum Status {

        /**
         * Values travel as ordinals both in parcels and in the status passed to the database, so
         * inserting or reordering constants changes what existing numbers mean.
         */
        IDLE,
        /**
         *
         * 任务开始
         */
        START,
        /**
         * 上传中
         */
        IN_PROGRESS,
        /**
         * 上传出错了
         */
        ERROR,
        /**
         * 全部上传完成
         */
        COMPLETED,
        /**
         * 单个上传完成
         */
        COMPLETED_ITEM,
        /**
         * 取消上传
         */
        CANCELLED
    }
}
