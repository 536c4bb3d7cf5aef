/*
 * Created by VectorTipoBookPack for each object child; the constructor keeps none of the node.
 */
package com.FensaLio.WebServices.wsBookService;

import org.ksoap2.serialization.SoapObject;

/**
 * Item of VectorTipoBookPack, the reply of recuperarPackBookCadena. No caller reads an item's fields, so none are kept.
 */
public class TipoBookPack {
    public TipoBookPack(SoapObject soapObject) {
    }
}
