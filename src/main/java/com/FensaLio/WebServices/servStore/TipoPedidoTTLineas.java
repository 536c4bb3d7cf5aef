/*
 * Holds no state; the reply node passed to the constructor is dropped, so every instance is alike.
 */
package com.FensaLio.WebServices.servStore;

import org.ksoap2.serialization.SoapObject;

/**
 * Item of VectorTipoPedidoTTLineas, the reply of recuperarDatosPedidoTT. No caller reads an item's fields, so none are kept.
 */
public class TipoPedidoTTLineas {
    public TipoPedidoTTLineas(SoapObject soapObject) {
    }
}
