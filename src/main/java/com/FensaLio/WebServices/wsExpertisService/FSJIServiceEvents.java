/*
 * Callback contract with a start notification and a completion notification that receives an
 * FSJOperationResult.
 */
package com.FensaLio.WebServices.wsExpertisService;

public interface FSJIServiceEvents {
    void Starting();
    void Completed(FSJOperationResult operationResult);
}
