/*
 * Stand-in for RxCache 1.8.x-2.x (io.rx_cache2.Source): where a Reply's data came from.
 */
package io.rx_cache2;

public enum Source {
    MEMORY, PERSISTENCE, CLOUD
}
