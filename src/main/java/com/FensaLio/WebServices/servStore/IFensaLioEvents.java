/*
 * A listener gets a start hook, an end hook, and either the method name with its data or the
 * exception.
 */
package com.FensaLio.WebServices.servStore;

import org.json.JSONException;

/**
 * Callbacks raised around one web-service call. FensaLioFinished may throw JSONException.
 */
public interface IFensaLioEvents
{
    void FensaLioFinished(String methodName, Object Data) throws JSONException;
    void FensaLioFinishedWithException(Exception ex);
    void FensaLioEndedRequest();
    void FensaLioStartedRequest();
}
