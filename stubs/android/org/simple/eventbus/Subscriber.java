/*
 * Stand-in for AndroidEventBus 1.0.5 (org.simple.eventbus.Subscriber): marks a one-argument
 * method as receiver of events posted under its tag.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /**
     * Unlike the library, tag has no default here, so every use must name one.
     */
    String tag();

    ThreadMode mode() default ThreadMode.MAIN;
}
