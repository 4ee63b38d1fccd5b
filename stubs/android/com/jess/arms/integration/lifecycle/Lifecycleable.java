/*
 * Stand-in for MVPArms (com.jess.arms.integration.lifecycle.Lifecycleable): marks a type whose
 * lifecycle RxLifecycleUtils can bind to.
 */
package com.jess.arms.integration.lifecycle;

/**
 * Marker only: the stand-in binds streams through the androidx {@code LifecycleOwner} that every
 * BaseActivity is, instead of the library's lifecycle subject.
 */
public interface Lifecycleable {
}
