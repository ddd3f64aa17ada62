package com.meltavo.xreader.data.model;

/**
 * Start-up information kept by SessionManager.bootInfo.
 */
public final class BootInfo {
}
