/*
 * Callback interface that reports a drawer's state as one of three enum values.
 */
package app.ui.drawer;

public interface DrawerListener {
    void onDrawerStateChanged(DrawerState state);

    enum DrawerState {
        EXPANDED, // 展开
        COLLAPSED, // 收起
        IDLE; // 空闲
    }
}
