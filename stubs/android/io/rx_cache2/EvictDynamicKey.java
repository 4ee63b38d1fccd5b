/*
 * Stand-in for RxCache 1.8.x-2.x (io.rx_cache2.EvictDynamicKey): true drops only the record of
 * the call's DynamicKey before it loads.
 */
package io.rx_cache2;

public class EvictDynamicKey extends EvictProvider {
    public EvictDynamicKey(boolean evict) {
        super(evict);
    }
}
