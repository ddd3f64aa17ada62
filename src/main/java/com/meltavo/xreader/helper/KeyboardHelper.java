/*
 * Hides the soft keyboard for a window. It does nothing when the window token, the context or the
 * input method service is null.
 */
package com.meltavo.xreader.helper;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardHelper {

  public static void hideKeyboard(final IBinder windowToken, final Context context) {
    if (windowToken != null && context != null) {
      final InputMethodManager inputMethodManager = (InputMethodManager) context
              .getSystemService(Context.INPUT_METHOD_SERVICE);
      if (inputMethodManager != null) {
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with a forced request.
        inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }
}
