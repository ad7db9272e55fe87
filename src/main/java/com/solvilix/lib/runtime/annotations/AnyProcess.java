package com.solvilix.lib.runtime.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method that may be called in any of the app's processes.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface AnyProcess {
}
