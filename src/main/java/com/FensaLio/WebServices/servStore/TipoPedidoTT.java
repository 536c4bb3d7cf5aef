/*
 * The constructor takes a reply node and keeps nothing from it, so instances carry no data.
 */
package com.FensaLio.WebServices.servStore;

import org.ksoap2.serialization.SoapObject;

/**
 * Item of VectorTipoPedidoTT, the reply of recuperarPedidosTTFechas. No caller reads an item's fields, so none are kept.
 */
public class TipoPedidoTT {
    public TipoPedidoTT(SoapObject soapObject) {
    }
}
