package com.peldevia.module.base.data.model;

/**
 * Result of MobooApi.getQiNiuToken: the key to store a file under and the upload token, the two
 * entries a TokenProvider hands to the upload task.
 */
public class UploadItem {

    private String key;
    private String token;

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }
}
