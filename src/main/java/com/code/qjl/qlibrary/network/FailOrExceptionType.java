/*
 * Declares an empty marker annotation that is kept only in source code, not in compiled classes.
 */
package com.code.qjl.qlibrary.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class FailOrExceptionType {
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExceptionType{
    }
}
