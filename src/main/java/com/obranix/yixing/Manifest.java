/*
 * Exposes the custom JPush message permission name as a constant.
 */
package com.obranix.yixing;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.obranix.yixing.permission.JPUSH_MESSAGE";
	}
}
