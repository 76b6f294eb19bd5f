/*
 * Empty subclass of BaseBean that adds no fields or methods of its own.
 */
package app.calendar.core.feature.cache.record;

import app.base.lib.bean.base.BaseBean;

public class CacheRecord extends BaseBean {
}
