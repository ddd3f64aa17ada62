package com.peldevia.module.base.data.model;

/**
 * The server's envelope: status, msg and the result that ResponseBeanBodyConverter unwraps.
 * result is read as a generic structure (map, list or primitive).
 */
public class ResponseBean {

    public int status;
    public String msg;
    public Object result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getResult() {
        return result;
    }
}
