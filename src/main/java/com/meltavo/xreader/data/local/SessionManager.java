/*
 * Keeps the signed-in user and boot data in static fields, and stores the user as JSON under
 * SF_USER in the private SYS preferences. getUser checks the memory copy first, then the stored
 * JSON. logout clears both and posts an event.
 */
package com.meltavo.xreader.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.peldevia.common.util.AppHolder;
import com.meltavo.xreader.data.model.BootInfo;
import com.meltavo.xreader.data.model.UserInfo;
import com.meltavo.xreader.event.OnUserChangeEvent;

import org.greenrobot.eventbus.EventBus;

public final class SessionManager {

  public static UserInfo cachedUser;
  public static BootInfo bootInfo;

  /**
   * True when the user's session is non-null. With nothing stored, getUser gives a blank UserInfo
   * whose session is null, so this is false.
   */
  public static boolean isLoggedIn() {
    return getUser().getSession() != null;
  }

  public static void logout() {
    cachedUser = null;
    prefs().edit().remove("SF_USER").apply();
    EventBus.getDefault().post(new OnUserChangeEvent(OnUserChangeEvent.CHANGE_TYPE.loignOut));
  }

  public static UserInfo getUser() {
    if (cachedUser != null) {
      return cachedUser;
    }
    // A user parsed here is returned but not put in cachedUser, so each call re-reads preferences
    // while the cache is null.
    String cachedUserJson = prefs().getString("SF_USER", null);
    if (cachedUserJson != null) {
      try {
        return new Gson().fromJson(cachedUserJson, UserInfo.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return new UserInfo();
  }

  private static SharedPreferences prefs() {
    return AppHolder.context.getSharedPreferences("SYS", Context.MODE_PRIVATE);
  }
}
