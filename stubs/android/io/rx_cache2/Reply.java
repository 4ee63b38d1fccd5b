/*
 * Stand-in for RxCache 1.8.x-2.x (io.rx_cache2.Reply): the data a provider answers with.
 */
package io.rx_cache2;

public final class Reply<T> {
    private final T data;

    public Reply(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
