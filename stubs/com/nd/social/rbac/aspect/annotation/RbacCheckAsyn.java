package com.nd.social.rbac.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's RBAC SDK mark (not served): the permission code of that component is
 * checked without blocking the caller, and the method then runs on the main thread if the
 * signed-in user holds it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RbacCheckAsyn {
	String componentId();

	String code();
}
