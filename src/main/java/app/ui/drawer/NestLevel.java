package app.ui.drawer;

/**
 * Declaration order fixes ordinal(): PARENT is 0, CHILD is 1 and DEF is 2. Reordering the
 * constants changes those values.
 */
public enum NestLevel {
    PARENT, // 父
    CHILD, // 子
    DEF; // 默认
}
