/*
 * Stand-in for wheelview 4.1.x (com.contrarywind.listener.OnItemSelectedListener): told when the
 * user turns a wheel to another item.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
