/*
 * Builds the shared request parameters from session state, device data and saved preferences, and
 * records the installed version code to detect a first launch. The caller supplies the preferences
 * and the parameter map, and fillParams writes into that map directly.
 */
package com.meltavo.xreader.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldevia.common.util.AppUtils;
import com.peldevia.common.util.DeviceUtils;
import com.peldevia.module.base.config.AppFlags;
import com.peldevia.module.base.data.net.ApiConfig;
import com.meltavo.xreader.data.local.SessionManager;

import java.util.Map;

public final class LaunchPrefs {

  private SharedPreferences.Editor editor;
  private SharedPreferences prefs;
  private Map<String, String> params;

  public LaunchPrefs(SharedPreferences prefs, Map<String, String> params) {
    this.prefs = prefs;
    this.params = params;
  }

  /**
   * Fills the shared request parameters in place and overwrites existing keys. When logged out, an
   * earlier "session" entry is removed.
   */
  public final void fillParams(Context context) {
    // Resets the three base URLs on every fill, before any parameter is written.
    ApiConfig.setUrls("https://www.service.example/","https://www.service.example/","https://www.service.example/");
    if (SessionManager.isLoggedIn()) {
      params.put("session", SessionManager.getUser().getSession());
    } else {
      params.remove("session");
    }
    params.put("device_id", DeviceUtils.getDeviceId(context));
    params.put("version", "0.0.10");
    // The channel and package ids fall back to "0" when the preference keys are absent.
    params.put("src", prefs.getString("SF_BASE_CHANNEL", "0"));
    params.put("package_id", prefs.getString("SF_PACKAGE_ID", "0"));
    params.put("package_name", context.getPackageName());
    params.put("os", "android");
    // "1" when AppFlags.shouldShowWelcome() returns true, otherwise "0".
    params.put("encrypt", AppFlags.shouldShowWelcome() ? "1" : "0");
  }

  private SharedPreferences.Editor editor() {
    // Created on first use and reused until saveVersionCode clears it.
    if (editor == null) editor = prefs.edit();
    return editor;
  }

  public final void saveVersionCode(Context context) {
    int currentVersionCode = AppUtils.getVersionCode(context);
    editor().putInt("SF_VERSION_CODE", currentVersionCode);
    // The editor is applied and then set to null, so the next write starts from a fresh editor.
    editor().apply();
    editor = null;
  }

  public final boolean isFirstLaunch() {
    int lastVersionCode = prefs.getInt("SF_VERSION_CODE", -1);
    // -1 means the key was never saved, and only saveVersionCode writes it here. After one save,
    // any later launch reads false, even after an upgrade, because only the key's presence is
    // checked.
    return lastVersionCode == -1;
  }

}
