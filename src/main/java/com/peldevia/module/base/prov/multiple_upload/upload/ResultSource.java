package com.peldevia.module.base.prov.multiple_upload.upload;

import io.reactivex.Observable;

/**
 * 用来获取所有文件上传完成后的最终结果
 */

public interface ResultSource {
    /**
     * 返回最终结果的Observable
     */
    Observable getResults();
}
