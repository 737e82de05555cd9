/*
 * Holds a source-retained marker annotation for exception types; it declares no constants or
 * members.
 */
package com.privimex.sweetsdaily.net;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class FailOrExceptionType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ExceptionType {
    }
}
