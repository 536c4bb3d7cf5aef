/*
 * Subclass whose constructor passes the node unchanged to the wsBookService parent; VectorTipoHash
 * in this package builds these.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import org.ksoap2.serialization.SoapObject;

/**
 * The service's TipoHash: the same two fields, Descripcion and Codigo on the wire, as
 * wsBookService's TipoHash, which reads them.
 */
public class TipoHash extends com.FensaLio.WebServices.wsBookService.TipoHash {
    public TipoHash(SoapObject soapObject) {
        super(soapObject);
    }
}
