/*
 * Process-wide singleton wrapping one CacheStore, from which it reads a string value and an
 * enabled flag. getValue, getStore and isEnabled create the store on first use, reset replaces it
 * with a new one, and setStore accepts only a non-null store.
 */
package e.n.a.d.settings;

import app.calendar.core.storage.CacheStore;

public class SettingsManager {
        /**
         * volatile lets the double-checked lock in getInstance publish a fully built instance to
         * other threads.
         */
        public volatile static SettingsManager instance;
        public CacheStore store;

        public static SettingsManager getInstance() {
            if (instance == null) {
                synchronized (SettingsManager.class) {
                    if (instance == null) {
                        instance = new SettingsManager();
                    }
                }
            }
            return instance;
        }

        public String getValue() {
            if (store == null) store = new CacheStore();
            return store.getValue();
        }


        public CacheStore getStore() {
            if (store == null) store = new CacheStore();
            return store;
        }

        public boolean isEnabled() {
            if (store == null) store = new CacheStore();
            return store.isEnabled();
        }

        public void reset() {
            // A store obtained earlier from getStore is left as it was; only later calls see the
            // new one.
            store = new CacheStore();
        }

        public void setStore(CacheStore store) {
            if (null != store) {
                this.store = store;
            }
        }
}
