package com.dorlarex.views;

/**
 * Callbacks of GestureLockView.
 */
public interface GestureLockListener {

    interface Callback {
        /**
         * The drawn pattern matched the saved one.
         */
        void onSuccess();

        /**
         * The drawn pattern did not match.
         */
        void onFailure();
    }
}
