package com.meltavo.xreader.data.model.divination;

import com.google.gson.annotations.Expose;

/**
 * Envelope of the divination endpoint, filled in by Gson: a call succeeded when status is true and
 * code is 100; then result holds the answer, otherwise message says why.
 */
public class DivinationResponse<T> {

    @Expose
    private boolean status;
    @Expose
    private Long code;
    @Expose
    private String message;
    @Expose
    private T result;

    public boolean getStatus() {
        return status;
    }

    public Long getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
