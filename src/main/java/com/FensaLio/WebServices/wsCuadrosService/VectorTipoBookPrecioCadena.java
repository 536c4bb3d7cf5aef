/*
 * Adds only a constructor passing the reply to the parent, which does the null check, filtering
 * and item building.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import org.ksoap2.serialization.SoapObject;

/**
 * The same list as wsBookService's: this service's replies carry its elements.
 */
public class VectorTipoBookPrecioCadena extends com.FensaLio.WebServices.wsBookService.VectorTipoBookPrecioCadena {

    public VectorTipoBookPrecioCadena(SoapObject soapObject) {
        super(soapObject);
    }
}
