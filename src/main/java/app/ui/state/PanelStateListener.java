package app.ui.state;

/**
 * 定义了 PanelState 类的状态改变监听器
 */
public interface PanelStateListener {
    /**
     * Receives the whole PanelState object, not only the field that changed.
     */
    void onStateChanged(PanelState state);
}
