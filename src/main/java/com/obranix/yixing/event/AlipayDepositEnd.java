package com.obranix.yixing.event;

/**
 * EventBus: an Alipay deposit payment has finished.
 */
public class AlipayDepositEnd {
}
