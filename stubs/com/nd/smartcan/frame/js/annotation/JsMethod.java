package com.nd.smartcan.frame.js.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's JS SDK method mark (not served): a module method that a web page may
 * call, taking (INativeContext, JSONObject). A sync method answers the page directly; another runs
 * on the main thread and answers nothing.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsMethod {
	boolean sync() default true;
}
