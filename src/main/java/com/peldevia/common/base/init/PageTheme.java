package com.peldevia.common.base.init;

/**
 * Page contract that supplies a theme resource id and applies it.
 */
public interface PageTheme {
    int getThemeId();

    void applyTheme();
}
