package com.peldevia.module.base.data.model.page;

/**
 * An item of a paged list; its last id is where the next page starts.
 */
public interface IPageItem {
    String getLastId();
}
