// Stand-in for SmartRefreshLayout 1.x RefreshLayout (not served): the layout a refresh listener is given.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
