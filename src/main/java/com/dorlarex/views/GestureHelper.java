package com.dorlarex.views;

/**
 * Holds the last pattern drawn on a GestureView, and the listener GestureView reports to.
 */
public class GestureHelper {

    /**
     * The points of the last finished pattern in the order drawn, numbered 1-9 row by row, e.g.
     * "1235" for the top row and then the middle.
     */
    public static StringBuilder passwordBuffer = new StringBuilder();

    public interface GestureListener {
        /**
         * A new pattern is started; the last one was cleared.
         */
        void onReset();

        /**
         * The finger was lifted; the pattern is in passwordBuffer.
         */
        void onComplete();
    }
}
