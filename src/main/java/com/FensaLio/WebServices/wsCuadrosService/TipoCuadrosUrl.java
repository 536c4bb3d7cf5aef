/*
 * Holds no state: the constructor accepts a reply node and drops it, so every instance is alike.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import org.ksoap2.serialization.SoapObject;

/**
 * Item of VectorTipoCuadrosUrl, the reply of recuperarUrl. No caller reads an item's fields, so none are kept.
 */
public class TipoCuadrosUrl {
    public TipoCuadrosUrl(SoapObject soapObject) {
    }
}
