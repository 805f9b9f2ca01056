package com.obranix.yixing.response;

/**
 * Deposit setting of the area (billing_setting/deposit); no screen reads it through this model.
 */
public class DepositInfoResponse {
}
