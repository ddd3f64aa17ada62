package com.meltavo.xreader.data.model.divination;

import com.google.gson.annotations.Expose;

/**
 * Result body for a QQ, phone or car plate query, filled in by Gson and shown by the number result
 * panel: the number, its luck flag and title, two verdicts and a character reading.
 */
public class KeywordResult {

    @Expose
    private String haoma;
    @Expose
    private String flag;
    @Expose
    private String flag2;
    @Expose
    private String jx;
    @Expose
    private String jx2;
    @Expose
    private String xingge;

    public String getHaoma() {
        return haoma;
    }

    public String getFlag() {
        return flag;
    }

    public String getFlag2() {
        return flag2;
    }

    public String getJx() {
        return jx;
    }

    public String getJx2() {
        return jx2;
    }

    public String getXingge() {
        return xingge;
    }
}
