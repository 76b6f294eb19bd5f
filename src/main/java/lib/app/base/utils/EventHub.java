/*
 * Subscriptions live in one list guarded by the hub's lock, and post always delivers on the main
 * thread. Matching uses Class.isInstance, so an event reaches subscribers of its own class and of
 * any supertype, in the order they subscribed.
 */
package lib.app.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one event bus: subscribers are kept per owner and get the events of their class on the
 * main thread.
 */
public class EventHub {
    private static final EventHub instance = new EventHub();

    public interface Subscriber<T> {
        void onEvent(T event);
    }

    private static final class Subscription {
        final Object owner;
        final Class<?> type;
        final Subscriber<Object> subscriber;

        Subscription(Object owner, Class<?> type, Subscriber<Object> subscriber) {
            this.owner = owner;
            this.type = type;
            this.subscriber = subscriber;
        }
    }

    private final List<Subscription> subscriptions = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventHub getDefault() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> void subscribe(Object owner, Class<T> type, Subscriber<T> subscriber) {
        // There is no duplicate check, so subscribing the same subscriber twice delivers each
        // event to it twice.
        subscriptions.add(new Subscription(owner, type, (Subscriber<Object>) subscriber));
    }

    public synchronized void unsubscribe(Object owner) {
        // Walks backwards so that removing an entry does not shift the ones still to visit; owners
        // are compared by identity.
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            if (subscriptions.get(i).owner == owner) {
                subscriptions.remove(i);
            }
        }
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // An event posted off the main thread is re-posted to the main thread and delivered
            // later.
            mainHandler.post(() -> post(event));
            return;
        }
        // Matches are copied under the lock and called outside it, so a subscriber may subscribe
        // or unsubscribe during delivery; one removed mid-delivery still gets this event.
        List<Subscription> matching = new ArrayList<>();
        synchronized (this) {
            for (Subscription subscription : subscriptions) {
                if (subscription.type.isInstance(event)) {
                    matching.add(subscription);
                }
            }
        }
        for (Subscription subscription : matching) {
            subscription.subscriber.onEvent(event);
        }
    }
}
