package com.peldevia.module.base.prov.multiple_upload.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Name/value pair that can travel in a Parcel; both fields may be null.
 */
public class UploadParam implements Parcelable {
    public String name;
    public String value;
    public UploadParam(String name,String value){
        this.name = name;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as name then value; the Parcel constructor must read them back in the same
        // order.
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    protected UploadParam(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    /**
     * Required by Parcelable to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<UploadParam> CREATOR = new Creator<UploadParam>() {
        @Override
        public UploadParam createFromParcel(Parcel source) {return new UploadParam(source);}

        @Override
        public UploadParam[] newArray(int size) {return new UploadParam[size];}
    };
}
