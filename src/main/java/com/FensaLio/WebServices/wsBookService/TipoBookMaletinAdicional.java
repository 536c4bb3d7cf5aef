/*
 * Built from one reply node by VectorTipoBookMaletinAdicional; the constructor discards that node,
 * leaving no state.
 */
package com.FensaLio.WebServices.wsBookService;

import org.ksoap2.serialization.SoapObject;

/**
 * Item of VectorTipoBookMaletinAdicional, the reply of recuperarAdicionalesMaletin. No caller reads an item's fields, so none are kept.
 */
public class TipoBookMaletinAdicional {
    public TipoBookMaletinAdicional(SoapObject soapObject) {
    }
}
