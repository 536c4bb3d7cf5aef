/*
 * Calls the SOAP clients with a listener that records the one callback ending each call, then
 * polls until that callback arrives. Oyente implements both clients' event interfaces, so one
 * listener serves wsBookService and the Expertis service alike. pedir wraps a single call and
 * returns its reply cast to the caller's type. A failed call leaves the reply null and puts the
 * exception in error, as the unknown-article test checks.
 */
package com.aldenix.snappybook;

import static org.junit.Assert.assertEquals;

import com.FensaLio.WebServices.wsBookService.IFensaLioEvents;
import com.FensaLio.WebServices.wsBookService.VectorTipoBookPrecioCadena;
import com.FensaLio.WebServices.wsBookService.wsBookService;
import com.FensaLio.WebServices.wsExpertisService.FSJIServiceEvents;
import com.FensaLio.WebServices.wsExpertisService.FSJOperationResult;

import org.junit.Test;

/** The SOAP clients, called as the app calls them, against the stand-in server's services. */
public class SoapTest extends AppTest {

    /** The events listener of the clients: keeps the reply or the exception of one call. */
    static class Oyente implements IFensaLioEvents, FSJIServiceEvents {
        Object dato;
        Exception error;
        /**
         * volatile because the callbacks may run on another thread while esperar polls; dato and
         * error are written before it, so a reader that sees true also sees them.
         */
        volatile boolean hecho;

        public void FensaLioFinished(String metodo, Object data) { dato = data; hecho = true; }
        public void FensaLioFinishedWithException(Exception ex) { error = ex; hecho = true; }
        /**
         * Completed carries both the result and the exception, so either may be null.
         */
        public void Completed(FSJOperationResult r) { dato = r.Result; error = r.Exception; hecho = true; }
        public void FensaLioEndedRequest() { }
        public void FensaLioStartedRequest() { }
        public void Starting() { }
    }

    interface Llamada {
        void hacer(Oyente o) throws Exception;
    }

    /** Makes the call with a new listener and waits for its reply (null after an exception). */
    @SuppressWarnings("unchecked")
    static <T> T pedir(Llamada l) throws Exception {
        Oyente o = new Oyente();
        l.hacer(o);
        esperar(() -> o.hecho);
        // The cast is unchecked: a reply of another type fails with ClassCastException where the
        // caller assigns it.
        return (T) o.dato;
    }

    static final String EXPERTIS = "http://central.fotolibro.example/wsExpertis/wsExpertisService.asmx";

    @Test
    public void wsBookServiceSumaLaCadenaConLaTarifaDelCliente() throws Exception {
        VectorTipoBookPrecioCadena v = pedir(o -> new wsBookService(o).calcularPrecioCadenaAsync("430000001", "00001_CNV3030_1;00001_BAS4_1"));
        // The chain holds two articles separated by a semicolon, the second described as Bastidor
        // 4 cm; their pvp must add up to 35.90 within 0.001.
        assertEquals(35.90, v.get(0).pvp + v.get(1).pvp, 0.001);
        assertEquals("Bastidor 4 cm", v.get(1).descripcion);
    }

    @Test
    public void unArticuloDesconocidoLlegaComoFallo() throws Exception {
        Oyente o = new Oyente();
        new wsBookService(o).calcularPrecioCadenaAsync("430000001", "00001_NOEXISTE_1");
        esperar(() -> o.hecho);
        // An unknown code does not give an empty reply: the listener gets an exception naming the
        // code.
        assertEquals("Artículo desconocido: NOEXISTE", o.error.getMessage());
    }
}
