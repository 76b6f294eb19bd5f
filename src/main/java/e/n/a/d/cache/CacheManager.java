/*
 * Holds one process-wide CacheStore behind a lazily created singleton and forwards refresh, update
 * and enabled checks to it. refresh, getCache, isEnabled and update each create the store on first
 * use, so getCache never returns null; reset swaps in a fresh store, and setCache keeps the
 * current one when given null.
 */
package e.n.a.d.cache;

import app.calendar.core.storage.CacheStore;

public class CacheManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public volatile static CacheManager instance;
    public CacheStore cache;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public void refresh() {
        if (cache == null) cache = new CacheStore();
        cache.refresh();
    }

    public CacheStore getCache() {
        if (cache == null) cache = new CacheStore();
        return cache;
    }

    public boolean isEnabled() {
        if (cache == null) cache = new CacheStore();
        return cache.isEnabled();
    }

    public void update() {
        if (cache == null) cache = new CacheStore();
        cache.update();
    }

    public void reset() {
        // Only the field changes, so a store fetched earlier through getCache stays in the
        // caller's hands as the old object.
        cache = new CacheStore();
    }

    public void setCache(CacheStore cache) {
        if(null!=cache){
            this.cache = cache;
        }
    }
}
