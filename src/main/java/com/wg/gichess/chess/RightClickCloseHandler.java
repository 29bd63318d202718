/*
 * Callback interface whose single method is invoked on a right click.
 */
package com.wg.gichess.chess;

/**
 * 右键关闭处理接口
 */
public interface RightClickCloseHandler {
    void onRightClick();
}
