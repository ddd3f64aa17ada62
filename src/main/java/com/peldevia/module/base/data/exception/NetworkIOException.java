package com.peldevia.module.base.data.exception;

import java.io.IOException;

/**
 * Wraps a failed connection or transfer. Its message is the one shown to the user for a network
 * error (ErrorMessages, NETWORK kind); the original failure stays as the cause.
 */
public class NetworkIOException extends IOException {

    public NetworkIOException(Throwable cause) {
        super("网络连接失败，请检查网络", cause);
    }
}
