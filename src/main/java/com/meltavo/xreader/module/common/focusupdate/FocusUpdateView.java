/*
 * Callbacks through which the update view model leaves the screen or hands over a downloaded file.
 */
package com.meltavo.xreader.module.common.focusupdate;

public interface FocusUpdateView {
  void goToMain();

  void onDownloadComplete(String path);
}
