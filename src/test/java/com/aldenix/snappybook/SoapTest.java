package com.aldenix.snappybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.FensaLio.WebServices.servStore.TipoPrecioIntervalo;
import com.FensaLio.WebServices.servStore.VectorTipoHash;
import com.FensaLio.WebServices.servStore.VectorTipoPrecioIntervalo;
import com.FensaLio.WebServices.servStore.servStore;
import com.FensaLio.WebServices.wsBookService.VectorTipoBookPrecioCadena;
import com.FensaLio.WebServices.wsBookService.wsBookService;
import com.FensaLio.WebServices.wsCuadrosService.VectorclTipoCuadrosProductosOpciones;
import com.FensaLio.WebServices.wsCuadrosService.clTipoCuadrosAdicional;
import com.FensaLio.WebServices.wsCuadrosService.wsCuadrosService;
import com.FensaLio.WebServices.wsExpertisService.FSJArrayOfTipoHash;
import com.FensaLio.WebServices.wsExpertisService.FSJIServiceEvents;
import com.FensaLio.WebServices.wsExpertisService.FSJOperationResult;
import com.FensaLio.WebServices.wsExpertisService.FSJTipoHash;
import com.FensaLio.WebServices.wsExpertisService.FSJwsExpertisServiceSoap;

import org.junit.Test;

/** The four SOAP clients, called as the app calls them, against the stand-in server's services. */
public class SoapTest extends AppTest {

    /** The events listener of every client: keeps the reply or the exception of one call. */
    static class Oyente implements com.FensaLio.WebServices.servStore.IFensaLioEvents,
            com.FensaLio.WebServices.wsBookService.IFensaLioEvents,
            com.FensaLio.WebServices.wsCuadrosService.IFensaLioEvents, FSJIServiceEvents {
        Object dato;
        Exception error;
        volatile boolean hecho;

        public void FensaLioFinished(String metodo, Object data) { dato = data; hecho = true; }
        public void FensaLioFinishedWithException(Exception ex) { error = ex; hecho = true; }
        public void Completed(FSJOperationResult r) { dato = r.Result; error = r.Exception; hecho = true; }
        public void FensaLioEndedRequest() { }
        public void FensaLioEndedRequest(String metodo) { }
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
        return (T) o.dato;
    }

    static final String EXPERTIS = "http://central.fotolibro.example/wsExpertis/wsExpertisService.asmx";

    static String tramos(VectorTipoPrecioIntervalo v) {
        StringBuilder s = new StringBuilder();
        for (TipoPrecioIntervalo t : v) s.append(t.desde).append(':').append(t.pvp).append(' ');
        return s.toString();
    }

    @Test
    public void servStoreDaTramosDelCatalogoYNumeraLosPedidosTT() throws Exception {
        assertEquals("100:0.15 50:0.20 1:0.25 ", tramos(pedir(o -> new servStore(o).calcularPrecioIntervalosNUDAsync("0RKFQ", "COP1015"))));
        assertEquals("100:0.32 50:0.38 1:0.45 ", tramos(pedir(o -> new servStore(o).calcularPrecioIntervalosNUDAsync("0RKFQ", "COP1318"))));

        VectorTipoHash a = pedir(o -> new servStore(o).insertarPedidoTTAsync());
        VectorTipoHash b = pedir(o -> new servStore(o).insertarPedidoTTAsync());
        VectorTipoHash pa = pedir(o -> new servStore(o).recuperarPedidoTTMD5Async(a.get(0).codigo));
        VectorTipoHash pb = pedir(o -> new servStore(o).recuperarPedidoTTMD5Async(b.get(0).codigo));
        assertEquals(Integer.parseInt(pa.get(0).codigo) + 1, Integer.parseInt(pb.get(0).codigo));

        VectorTipoHash m = pedir(o -> new servStore(o).recuperarMaquinasClienteNutAsync("6GR7P"));
        assertEquals("FRONTIER-570", m.get(0).descripcion);
        assertEquals(0, ((VectorTipoHash) pedir(o -> new servStore(o).recuperarMaquinasClienteNutAsync("ZZ99Z"))).size());
    }

    @Test
    public void wsBookServiceSumaLaCadenaConLaTarifaDelCliente() throws Exception {
        VectorTipoBookPrecioCadena v = pedir(o -> new wsBookService(o).calcularPrecioCadenaAsync("430000001", "00001_CNV3030_1;00001_BAS4_1"));
        assertEquals(35.90, v.get(0).pvp + v.get(1).pvp, 0.001);
        assertEquals("Bastidor 4 cm", v.get(1).descripcion);
        v = pedir(o -> new wsBookService(o).calcularPrecioCadenaAsync("430000002", "00001_CNV3030_2"));
        assertEquals(55.80, v.get(0).pvp, 0.001);
    }

    @Test
    public void wsCuadrosServiceDaDistribuidorYOpcionesDelProducto() throws Exception {
        com.FensaLio.WebServices.wsCuadrosService.VectorTipoHash h = pedir(o -> new wsCuadrosService(o).recuperarCodClienteDistribuidorAsync("0RKFQ"));
        assertEquals("430000001", h.get(0).codigo);
        h = pedir(o -> new wsCuadrosService(o).recuperarDistribuidoresAsync("YOUR_NUD"));
        assertEquals("2", h.get(0).codigo);

        VectorclTipoCuadrosProductosOpciones lienzo = pedir(o -> new wsCuadrosService(o).recuperarProductoStoreOpcionesAsync("8", "0RKFQ"));
        VectorclTipoCuadrosProductosOpciones cuadro = pedir(o -> new wsCuadrosService(o).recuperarProductoStoreOpcionesAsync("12", "0RKFQ"));
        clTipoCuadrosAdicional impresion = lienzo.get(0).objTipoCuadrosAdicional.get(0);
        assertEquals("34x34", impresion.objTipoCuadrosAdicionalValor.get(0).formato);
        assertEquals(29.90, impresion.objTipoCuadrosAdicionalValor.get(0).pvpW, 0.001);
        assertEquals("302", lienzo.get(0).objTipoCuadrosAdicional.get(1).objTipoCuadrosAdicionalValor.get(1).objTipoExcepcionesAdicionalValor.get(0).codigo);
        clTipoCuadrosAdicional marco = cuadro.get(0).objTipoCuadrosAdicional.get(1);
        assertEquals("Marco roble", marco.objTipoCuadrosAdicionalValor.get(2).descripcion);
        assertNull(marco.objTipoExcepcionesAD);
    }

    @Test
    public void wsExpertisGuardaCuponYTiendaAsociada() throws Exception {
        String mac = "02:00:00:" + System.nanoTime(), uid = "u" + System.nanoTime();
        FSJTipoHash r = pedir(o -> new FSJwsExpertisServiceSoap(o, EXPERTIS).existeRelacionPromocionMacAsync("DESC70MOVIL", mac));
        assertEquals("0", r.Codigo);
        r = pedir(o -> new FSJwsExpertisServiceSoap(o, EXPERTIS).crearCuponClientePromocionMovilAsync(uid, "0RKFQ", "DESC70MOVIL", mac));
        String cupon = r.Descripcion;
        assertTrue(cupon.startsWith("DESC70MOVIL-"));
        r = pedir(o -> new FSJwsExpertisServiceSoap(o, EXPERTIS).existeRelacionPromocionMacAsync("DESC70MOVIL", mac));
        assertEquals("1", r.Codigo);
        r = pedir(o -> new FSJwsExpertisServiceSoap(o, EXPERTIS).crearCuponClientePromocionMovilAsync(uid, "0RKFQ", "DESC70MOVIL", mac));
        assertEquals(cupon, r.Descripcion);

        FSJArrayOfTipoHash t = pedir(o -> new FSJwsExpertisServiceSoap(o, EXPERTIS).modificarSnappyTiendaAsociadaAsync(uid, "AB12C"));
        assertEquals("1", t.get(0).Codigo);
        t = pedir(o -> new FSJwsExpertisServiceSoap(o, EXPERTIS).desasociarSnappyTiendaAsync(uid));
        assertEquals("AB12C", t.get(0).Descripcion);
        t = pedir(o -> new FSJwsExpertisServiceSoap(o, EXPERTIS).desasociarSnappyTiendaAsync(uid));
        assertEquals("0", t.get(0).Codigo);
    }

    @Test
    public void unArticuloDesconocidoLlegaComoFallo() throws Exception {
        Oyente o = new Oyente();
        new wsBookService(o).calcularPrecioCadenaAsync("430000001", "00001_NOEXISTE_1");
        esperar(() -> o.hecho);
        assertEquals("Artículo desconocido: NOEXISTE", o.error.getMessage());
    }
}
