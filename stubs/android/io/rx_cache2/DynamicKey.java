/*
 * Stand-in for RxCache 1.8.x-2.x (io.rx_cache2.DynamicKey): keeps one record per key value.
 */
package io.rx_cache2;

public class DynamicKey {
    private final Object dynamicKey;

    public DynamicKey(Object dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }
}
