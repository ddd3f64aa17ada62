package com.lannetix.lib_common;

/**
 * @ClassName ViewModes
 */
public final class ViewModes {
    /**
     * Plain int constants. Only 0 and 1 are defined, and nothing here rejects other values.
     */
    public static final int hidden = 0;
    public static final int shown = 1;
}
