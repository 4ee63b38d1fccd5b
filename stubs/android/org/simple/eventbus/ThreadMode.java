/*
 * Stand-in for AndroidEventBus 1.0.5 (org.simple.eventbus.ThreadMode): where a subscriber runs.
 */
package org.simple.eventbus;

/**
 * The library also has POST and ASYNC.
 */
public enum ThreadMode {
    /** On the main thread (directly when posted from it, else through the main Looper). */
    MAIN
}
