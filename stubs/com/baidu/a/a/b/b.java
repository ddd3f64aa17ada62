// Stand-in for the Baidu device-id helper (Baidu's SDK is not on Maven Central) that the tree's
// com.baidu.a.a.b.a hands on to: an id for this device, from Settings.Secure.ANDROID_ID, upper-case
// hex of its MD5.
package com.baidu.a.a.b;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class b {
    private b() {
    }

    public static String a(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder id = new StringBuilder();
            for (byte value : digest) {
                id.append(String.format("%02X", value));
            }
            return id.toString();
        } catch (Exception e) {
            return String.valueOf(androidId);
        }
    }
}
