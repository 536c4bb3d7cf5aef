/*
 * A listener gets a start hook, an end hook, and one of two outcome hooks: the method name with
 * its data, or the exception thrown.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import org.json.JSONException;

/**
 * Callbacks raised around one web-service call; here FensaLioEndedRequest is told which method
 * ended. FensaLioFinished may throw JSONException.
 */
public interface IFensaLioEvents
{
    void FensaLioFinished(String methodName, Object Data) throws JSONException;
    void FensaLioFinishedWithException(Exception ex);
    void FensaLioEndedRequest(String methodName);
    void FensaLioStartedRequest();
}
