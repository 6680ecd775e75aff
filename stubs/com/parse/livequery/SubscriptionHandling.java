// Stand-in for Parse's LiveQuery client (com.parse.livequery): one subscription and its callbacks.
package com.parse.livequery;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Only per-event and unsubscribe callbacks can be registered here; the LiveQuery library's class
 * also takes subscribe, error and all-events callbacks.
 */
public class SubscriptionHandling<T extends ParseObject> {

    public enum Event {
        CREATE, ENTER, UPDATE, LEAVE, DELETE
    }

    public interface HandleEventCallback<T extends ParseObject> {
        void onEvent(ParseQuery<T> query, T object);
    }

    public interface HandleUnsubscribeCallback<T extends ParseObject> {
        void onUnsubscribe(ParseQuery<T> query);
    }

    final ParseQuery<T> query;
    final int requestId;
    private final Map<Event, List<HandleEventCallback<T>>> eventCallbacks = new ConcurrentHashMap<>();
    private final List<HandleUnsubscribeCallback<T>> unsubscribeCallbacks = new CopyOnWriteArrayList<>();

    SubscriptionHandling(ParseQuery<T> query, int requestId) {
        this.query = query;
        this.requestId = requestId;
    }

    public SubscriptionHandling<T> handleEvent(Event event, HandleEventCallback<T> callback) {
        eventCallbacks.computeIfAbsent(event, e -> new CopyOnWriteArrayList<>()).add(callback);
        return this;
    }

    public SubscriptionHandling<T> handleUnsubscribe(HandleUnsubscribeCallback<T> callback) {
        unsubscribeCallbacks.add(callback);
        return this;
    }

    void didReceive(Event event, T object) {
        List<HandleEventCallback<T>> callbacks = eventCallbacks.get(event);
        if (callbacks != null) {
            for (HandleEventCallback<T> callback : callbacks) {
                callback.onEvent(query, object);
            }
        }
    }

    void didUnsubscribe() {
        for (HandleUnsubscribeCallback<T> callback : unsubscribeCallbacks) {
            callback.onUnsubscribe(query);
        }
    }
}
