package com.obranix.yixing.event;

/**
 * EventBus: a WeChat deposit payment has finished.
 */
public class DepositEnd {
}
