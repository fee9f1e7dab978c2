package com.ai.utils;

import java.util.Observable;

/**
 * 事件总线: post hands an event to every observer added to the default bus.
 */
public class RxBus extends Observable {
    private static final RxBus DEFAULT = new RxBus();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        setChanged();
        notifyObservers(event);
    }
}
