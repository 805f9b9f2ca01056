package com.obranix.yixing.util;

/**
 * The backend's address: the system property "yixing.server", by default this machine's loopback.
 */
public class Url {

    public static final String BASE_URL = System.getProperty("yixing.server", "http://127.0.0.1:8090");
}
