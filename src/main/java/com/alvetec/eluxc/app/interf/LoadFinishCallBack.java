/*
 * Returns a finished result as a plain Object, which implementers cast themselves.
 */
package com.alvetec.eluxc.app.interf;

/**
 * 处理完成回调
 */
public interface LoadFinishCallBack {
    void loadFinish(Object obj);
}
