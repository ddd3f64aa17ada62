package com.peldevia.common.base.init;

/**
 * Page contract that supplies a layout id and builds the page's views.
 */
public interface PageLayout {
    /**
     * @return the layout id of the page
     */
    int getLayoutId();

    void initView();
}
