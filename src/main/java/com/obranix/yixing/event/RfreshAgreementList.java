package com.obranix.yixing.event;

/**
 * EventBus: the contract lists should reload.
 */
public class RfreshAgreementList {
}
