package com.obranix.yixing.injector;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Tells the Contexts apart: "Application", "Activity" or "Service".
 */
@Qualifier
@Retention(RUNTIME)
public @interface ContextLife {
    String value() default "Application";
}
