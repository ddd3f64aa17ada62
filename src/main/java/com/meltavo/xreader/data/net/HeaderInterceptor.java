/*
 * SignInterceptor subclass that hands its headers map to the superclass; build only delegates, so
 * requests come out exactly as the superclass makes them.
 */
package com.meltavo.xreader.data.net;

import com.peldevia.module.base.data.net.sign.SignInterceptor;

import java.util.Map;

import okhttp3.Request;

public final class HeaderInterceptor extends SignInterceptor {

    public HeaderInterceptor(Map<String, String> headersMap) {
        super(headersMap);
    }

    @Override
    public Request build(Request.Builder builder) {
        return super.build(builder);
    }
}
