/*
 * Lets the page of an already selected tab react when that tab is tapped again.
 */
package com.alvetec.eluxc.app.interf;

/**
 * 当前显示的tab被再次点击时回调
 */
public interface OnTabReselectListener {
    void onTabReselect();
}
