package com.peldevia.common.util;

import java.util.Map;

public final class ParamUtils {

    /**
     * Joins the entries in map order as "key=value" pairs separated by '&'. Entries with a null
     * value are left out, as they are not sent.
     */
    public static String build(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }
}
