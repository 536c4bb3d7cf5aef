/*
 * Its constructor receives a reply node and stores nothing, so instances hold no data.
 */
package com.FensaLio.WebServices.wsBookService;

import org.ksoap2.serialization.SoapObject;

/**
 * Item of VectorTipoBookMaletin, the reply of recuperarMaletinesTapa. No caller reads an item's fields, so none are kept.
 */
public class TipoBookMaletin {
    public TipoBookMaletin(SoapObject soapObject) {
    }
}
