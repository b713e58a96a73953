/*
 * Callback pair reporting whether lock-view password entry was confirmed or cancelled.
 */
package com.talmerix.appcontroler.api;

/**
 * lockView 的 密码输入结果的返回
 */
public interface ILockPswBtnListener {

    public void onEnter();

    public void onCancel();

}
