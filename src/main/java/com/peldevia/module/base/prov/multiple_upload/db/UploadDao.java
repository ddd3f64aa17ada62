/*
 * Data access contract for upload tasks and their file rows. The two default methods combine the
 * abstract operations so that one call saves a task with its files, or removes a task with its
 * files.
 */
package com.peldevia.module.base.prov.multiple_upload.db;

import java.util.List;

public interface UploadDao {

    default void saveTaskInfo(UploadTaskParams uploadTaskParams) {
        insertTask(uploadTaskParams.uploadTaskInfo);
        insertFiles(uploadTaskParams.updateFiles);
    }

    default void removeTaskAndFiles(String taskId) {
        deleteTaskFiles(taskId);
        deleteTask(taskId);
    }

    /**
     * 查询任务
     */
    public UploadTaskParams queryTask(String taskId);

    /**
     * 删除任务
     */
    public void deleteTask(String taskId);

    /**
     * 插入任务
     */
    public void insertTask(UploadTaskInfo uploadTaskInfo);

    /**
     * 插入文件列表
     */
    public void insertFiles(List<UploadFileInfo> files);

    /**
     * 更新文件
     */
    public void updateFile(String taskId, String path, int uploadStatus, String uploadResult);

    /**
     * 删除任务的文件
     */
    public void deleteTaskFiles(String taskId);

}
