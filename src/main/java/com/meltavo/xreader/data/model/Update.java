/*
 * Holds an update record made of a download URL, a SHA-256 string, a description and a version. It
 * is a Parcelable so it can be passed between components, and each setter reports a fixed property
 * id to data-binding observers through a registry created on demand. The Parcel constructor and
 * writeToParcel handle the four strings in one shared order.
 */
package com.meltavo.xreader.data.model;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.os.Parcel;
import android.os.Parcelable;

public class Update implements Observable, Parcelable {

    /**
     * Transient, so Gson and Java serialization skip it. notifyChange and
     * addOnPropertyChangedCallback recreate it whenever it is null.
     */
    private transient PropertyChangeRegistry propertyChangeRegistry = new PropertyChangeRegistry();
    private String download_url;
    private String sha256;
    private String des;
    private String version;

    public Update(){

    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Changing one side alone
     * shifts every later field into the wrong member.
     */
    protected Update(Parcel in) {
        download_url = in.readString();
        sha256 = in.readString();
        des = in.readString();
        version = in.readString();
    }

    /**
     * Factory the platform calls to rebuild an Update from a Parcel and to allocate typed arrays.
     */
    public static final Creator<Update> CREATOR = new Creator<Update>() {
        @Override
        public Update createFromParcel(Parcel in) {
            return new Update(in);
        }

        @Override
        public Update[] newArray(int size) {
            return new Update[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(download_url);
        dest.writeString(sha256);
        dest.writeString(des);
        dest.writeString(version);
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
        // The number is the property id handed to callbacks. Each setter in this class passes a
        // different one.
        notifyChange(26);
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
        notifyChange(21);
    }

    public String getSha256() {
        return sha256;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
        notifyChange(10);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
        notifyChange(36);
    }

    /**
     * Synchronized on this, like the add and remove methods, so creating the registry, changing
     * callbacks and notifying do not interleave.
     */
    private synchronized void notifyChange(int propertyId) {
        if (propertyChangeRegistry == null) {
            propertyChangeRegistry = new PropertyChangeRegistry();
        }
        propertyChangeRegistry.notifyChange(this, propertyId);
    }

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (propertyChangeRegistry == null) {
            propertyChangeRegistry = new PropertyChangeRegistry();
        }
        propertyChangeRegistry.add(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        // With no registry there are no callbacks to remove, so none is created here.
        if (propertyChangeRegistry != null) {
            propertyChangeRegistry.remove(callback);
        }
    }
}
