/*
 * Process-wide registry that maps each registered subscriber object to its methods annotated with
 * Subscribe, found by reflection.
 */
package com.ixvalio.eg.rxbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RxBus {

    private static final RxBus instance = new RxBus();
    //订阅者 -> 它的 @Subscribe 方法
    private final Map<Object, List<Method>> subscribers = new HashMap<>();

    public static RxBus get() {
        return instance;
    }

    public synchronized void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        // getDeclaredMethods covers only the subscriber's own class, so annotated methods declared
        // in a superclass are not collected. Registering the same object again replaces its
        // earlier list.
        for (Method method : subscriber.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                methods.add(method);
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unRegister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
