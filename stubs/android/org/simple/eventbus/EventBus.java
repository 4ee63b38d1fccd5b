/*
 * Stand-in for AndroidEventBus 1.0.5 (org.simple.eventbus.EventBus): register() collects the
 * object's @Subscriber methods (any visibility, its class and superclasses); post(event, tag)
 * calls every registered method whose tag matches and whose parameter accepts the event, on the
 * main thread (ThreadMode.MAIN, the one mode there is here).
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The library's sticky events (postSticky, registerSticky) have no counterpart in this stub.
 */
public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) return;
        for (Class<?> c = subscriber.getClass(); c != null && !isSystemClass(c.getName()); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation == null || method.getParameterTypes().length != 1) continue;
                method.setAccessible(true);
                subscriptions.add(new Subscription(subscriber, method, annotation.tag()));
            }
        }
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.") || name.startsWith("androidx.");
    }

    public void unregister(Object subscriber) {
        List<Subscription> gone = new ArrayList<>();
        for (Subscription s : subscriptions) if (s.subscriber == subscriber) gone.add(s);
        subscriptions.removeAll(gone);
    }

    private boolean isRegistered(Object subscriber) {
        for (Subscription s : subscriptions) if (s.subscriber == subscriber) return true;
        return false;
    }

    /**
     * Only the tagged form exists here; the library also has post(event), which posts under its
     * default tag.
     */
    public void post(Object event, String tag) {
        if (event == null) return;
        for (Subscription s : subscriptions) {
            if (!s.tag.equals(tag) || !box(s.method.getParameterTypes()[0]).isInstance(event)) continue;
            if (Looper.myLooper() == Looper.getMainLooper()) s.deliver(event);
            else mainHandler.post(() -> s.deliverIfRegistered(event));
        }
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == char.class) return Character.class;
        if (type == short.class) return Short.class;
        return Byte.class;
    }

    private final class Subscription {
        final Object subscriber;
        final Method method;
        final String tag;

        Subscription(Object subscriber, Method method, String tag) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
        }

        void deliverIfRegistered(Object event) {
            if (subscriptions.contains(this)) deliver(event);
        }

        void deliver(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                // As the library does: a failing subscriber is logged, the other subscribers still run.
                Log.e("EventBus", "subscriber " + method + " failed", e instanceof InvocationTargetException ? e.getCause() : e);
            }
        }
    }
}
