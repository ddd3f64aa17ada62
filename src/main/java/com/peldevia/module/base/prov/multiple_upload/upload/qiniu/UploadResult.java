/*
 * Holds one completion callback's key, response info and JSON body, so QiniuUploadTask's blocking
 * wait can hand them back as one value.
 */
package com.peldevia.module.base.prov.multiple_upload.upload.qiniu;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * 存放上传文件返回的结果
 */

public final class UploadResult {

    private final String key;
    private final ResponseInfo info;
    private final JSONObject json;

    public UploadResult(String key, ResponseInfo info, JSONObject json) {
        this.key = key;
        this.info = info;
        this.json = json;
    }

    public final ResponseInfo getInfo() {
        return info;
    }

    public final JSONObject getJson() {
        return json;
    }
}
