/*
 * Deprecated forwarder that returns whatever b.a gives for the Context.
 */
package com.baidu.a.a.b;

import android.content.Context;

@Deprecated
public class a {
    private static final String a = "a";

    @Deprecated
    public static String a(Context context){
        return b.a(context);
    }
}
