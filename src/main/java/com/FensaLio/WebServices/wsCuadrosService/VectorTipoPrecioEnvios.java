/*
 * Adds nothing but a constructor that passes the reply node unchanged to the wsBookService class
 * of the same name.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import org.ksoap2.serialization.SoapObject;

/**
 * The same list as wsBookService's: this service's replies carry its elements.
 */
public class VectorTipoPrecioEnvios extends com.FensaLio.WebServices.wsBookService.VectorTipoPrecioEnvios {

    public VectorTipoPrecioEnvios(SoapObject soapObject) {
        super(soapObject);
    }
}
