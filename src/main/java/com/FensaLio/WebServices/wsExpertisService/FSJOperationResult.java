/*
 * Holds one operation's method name, its exception if any, a typed result and an untyped tag.
 */
package com.FensaLio.WebServices.wsExpertisService;

public class FSJOperationResult<T> {
    public String MethodName;
    public Exception Exception;
    public T Result;
    public Object Tag;
}
