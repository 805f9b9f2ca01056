package com.obranix.yixing.response;

/**
 * Reply of sending an SMS code (Sms/into); the app reads only the status and message.
 */
public class SmsResponse {
}
