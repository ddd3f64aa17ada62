/*
 * Contract for a startup step run with the Application instance.
 */
package com.peldevia.common.base.init;

import android.app.Application;

public interface AppInitializer {
    void init(Application application);
}
