/*
 * Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview.listener.OnDismissListener): told when the picker goes away.
 */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
