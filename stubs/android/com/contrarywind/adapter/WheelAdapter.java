/*
 * Stand-in for wheelview 4.1.x (com.contrarywind.adapter.WheelAdapter): the items of one wheel.
 */
package com.contrarywind.adapter;

/**
 * Lacks the library's indexOf method.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
