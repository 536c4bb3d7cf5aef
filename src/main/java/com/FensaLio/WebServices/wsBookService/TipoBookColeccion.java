/*
 * Stateless item: the constructor takes a reply node and keeps nothing of it, so all instances are
 * alike.
 */
package com.FensaLio.WebServices.wsBookService;

import org.ksoap2.serialization.SoapObject;

/**
 * Item of VectorTipoBookColeccion (TipoXmlDistribuidor.tbColeccion, from crearXMLDistribuidor).
 * No caller reads an item's fields, so none are kept.
 */
public class TipoBookColeccion {
    public TipoBookColeccion(SoapObject soapObject) {
    }
}
