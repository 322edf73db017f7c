/*
 * Wraps any object as an EventBus payload, which subscribers branch on by type or string value.
 */
package com.melmebex.shanchaexpress.eventbus;

public class MessageEvent {

    private final Object object;

    public MessageEvent(Object message) {
        this.object = message;
    }

    public Object getObject() {
        return object;
    }
}
