package com.peldevia.module.base.prov.download;

/**
 * The download URL answered 404: there is no file to save.
 */
public class DownloadEmptyException extends RuntimeException {

    public DownloadEmptyException() {
        super("下载文件不存在");
    }
}
