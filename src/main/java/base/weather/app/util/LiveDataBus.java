/*
 * Keeps one Channel per string key in a static map. Posters call setValue on a channel, and
 * observers use observeEvent to hear only values set later. A version count on each Channel lets
 * every observer tell new values apart from the one already held.
 */
package base.weather.app.util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Event bus over LiveData: one channel per key, shared by whoever posts and observes that key.
 */
public final class LiveDataBus {
    private static final Map<String, Channel<?>> CHANNELS = new HashMap<>();

    private LiveDataBus() {
    }

    /**
     * Synchronized so that two first calls for the same key get the same channel.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Channel<T> get(String key, Class<T> type) {
        Channel<?> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new Channel<T>();
            CHANNELS.put(key, channel);
        }
        return (Channel<T>) channel;
    }

    public static final class Channel<T> extends MutableLiveData<T> {
        private int version;

        @Override
        public void setValue(T value) {
            // The version is counted before delivery, so EventObserver sees the new version inside
            // onChanged.
            version++;
            super.setValue(value);
        }

        /** The observer hears the values posted after it was added, each once; not the last one. */
        public void observeEvent(LifecycleOwner owner, Observer<? super T> observer) {
            observe(owner, new EventObserver<>(this, observer));
        }
    }

    private static final class EventObserver<T> implements Observer<T> {
        private final Channel<T> channel;
        private final Observer<? super T> observer;
        private int seenVersion;

        EventObserver(Channel<T> channel, Observer<? super T> observer) {
            this.channel = channel;
            this.observer = observer;
            this.seenVersion = channel.version;
        }

        @Override
        public void onChanged(T value) {
            // Example: an observer added at version 3 is redelivered the held value at version 3
            // and drops it; the next setValue makes version 4 and is passed on.
            if (channel.version > seenVersion) {
                seenVersion = channel.version;
                observer.onChanged(value);
            }
        }
    }
}
