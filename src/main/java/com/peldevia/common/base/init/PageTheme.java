package com.peldevia.common.base.init;

/**
 * Page contract that supplies the page's layout id and sets up its top bar.
 */
public interface PageTheme {
    int getLayoutId();

    void initTopBar();
}
