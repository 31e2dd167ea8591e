/*
 * Callback interface whose single no-argument method, onSvgCompleted, implementers supply.
 */
package com.telsabex.lib.widget;

public interface SvgCompletedCallBack {
    /**
     * 图形制作完成后调用
     */
    void onSvgCompleted();
}
