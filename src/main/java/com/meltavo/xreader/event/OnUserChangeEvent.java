/*
 * Event object that carries one kind of user-account change, chosen at construction, with getters
 * and a readable string form.
 */
package com.meltavo.xreader.event;

import com.meltavo.xreader.data.model.UserInfo;

public final class OnUserChangeEvent {
  public enum CHANGE_TYPE {
    login, update, loignOut, notifyMineLoad
  }

  /**
   * Package-private, so code in the same package can read or change it directly.
   */
  CHANGE_TYPE changeType;
  private UserInfo userInfo;

  public OnUserChangeEvent(CHANGE_TYPE t) {
    changeType = t;
  }

  public final UserInfo getUserInfo() {
    return userInfo;
  }

  public final CHANGE_TYPE getChangeType() {
    return changeType;
  }

  @Override
  public final String toString() {
    return "UserChangeEvent{" +
        "mType=" + changeType +
        ", mUserInfo=" + userInfo +
        '}';
  }
}
