/*
 * Holds VerifyResult, which pairs a message with a success flag. Its toString shows both values.
 */
package com.meltavo.xreader.helper;

/**
 * 用于验证.
 */
public final class Verification {

    public final static class VerifyResult{
        /**
         * Package-private and not final, so code in this package can change them after
         * construction.
         */
        String msg;
        boolean success;

        public VerifyResult(String msg, boolean success) {
            this.msg = msg;
            this.success = success;
        }

        public final String getMsg() {
            return msg;
        }

        public final boolean getSuccess() {
            return success;
        }

        @Override
        public final String toString() {
            return "VerifyReslt [msg=" + msg + ", success=" + success + "]";
        }
    }

}
