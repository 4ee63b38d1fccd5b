/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize.internal.CancelAdapt): marks an activity that
 * opts out of screen adaptation. The stand-in adapts nothing, so it is a marker only.
 */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
