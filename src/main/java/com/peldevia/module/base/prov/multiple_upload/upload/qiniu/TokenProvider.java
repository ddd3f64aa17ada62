/*
 * Supplies a fresh upload key and token under the map keys "key" and "token".
 */
package com.peldevia.module.base.prov.multiple_upload.upload.qiniu;

import java.util.Map;

public interface TokenProvider {
    /**
     * 给定一个上传到七牛云的唯一的key和获取uploadToken的唯一token
     * @return Map容器
     */
    Map<String, String> getTokenParams() throws Exception;
}
