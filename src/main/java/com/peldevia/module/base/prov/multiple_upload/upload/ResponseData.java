/*
 * Wraps the single result string sent with a COMPLETED broadcast, parcels just that string, and
 * prints it as ResponseData{result='...'} for logs.
 */
package com.peldevia.module.base.prov.multiple_upload.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传完成后的结果数据
 */

public class ResponseData implements Parcelable {

    /**
     * result may be null; writeString and readString carry null through unchanged.
     */
    public ResponseData(String result) {
        this.result = result;
    }

    private String result;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads back the one string written here, so the two must change
        // together.
        dest.writeString(this.result);
    }

    protected ResponseData(Parcel in) {
        this.result = in.readString();
    }

    public static final Parcelable.Creator<ResponseData> CREATOR = new Parcelable.Creator<ResponseData>() {
        @Override
        public ResponseData createFromParcel(Parcel source) {
            return new ResponseData(source);
        }

        @Override
        public ResponseData[] newArray(int size) {
            return new ResponseData[size];
        }
    };

    @Override
    public String toString() {
        return "ResponseData{" +
                "result='" + result + '\'' +
                '}';
    }
}
