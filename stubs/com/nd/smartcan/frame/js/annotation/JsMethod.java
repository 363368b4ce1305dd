package com.nd.smartcan.frame.js.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's JS-bridge annotation (not served): marks a bridge method that pages may
 * call, answered at once (sync) or later.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsMethod {
	boolean sync() default true;
}
