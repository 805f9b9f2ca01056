package com.obranix.yixing.response;

/**
 * Reply of paying a ride from the balance (Payment/into).
 */
public class OrderBalanceResponse {
}
