/*
 * Mutable holder for a panel's title and visibility, with public fields and plain getters.
 */
package app.ui.state;

/**
 * 用于与面板交互的各种参数
 */
public class PanelState {
    public String title; // 块标题
    public boolean visible; // 是否可见

    public String getTitle() {
        return this.title;
    }

    public boolean getVisible() {
        return this.visible;
    }
}
