package com.meltavo.xreader.data.model.request;

/**
 * The device entry that MainApiPostJsonBuilder.start puts in a request body.
 */
public final class InitDevice {
}
