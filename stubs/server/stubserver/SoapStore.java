// Stands in for the shops' SOAP service servStore.asmx: print price tiers from the catalogue, in-store
// (TT) orders kept in memory (insertarPedidoTT gives an md5 reference, recuperarPedidoTTMD5 its order
// number), and each shop's printing machines (data/maquinas.xml).
package stubserver;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Element;

class SoapStore extends Soap {

    /** TT orders: md5 reference → order number. */
    private final Map<String, String> pedidos = new HashMap<>();

    @Override
    String responder(String op, Map<String, String> p) throws Exception {
        switch (op) {
            case "calcularPrecioIntervalosNUD":
                return intervalos(p.get("nud"), p.get("idArticulo"));
            case "insertarPedidoTT":
                String numero = String.valueOf(700001 + pedidos.size());
                byte[] md5 = MessageDigest.getInstance("MD5").digest((numero + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
                String referencia = String.format("%032x", new BigInteger(1, md5));
                pedidos.put(referencia, numero);
                return hash(referencia, "Pedido insertado");
            case "recuperarPedidoTTMD5":
                String n = pedidos.get(p.get("md5"));
                if (n == null) throw new Fallo("Pedido desconocido: " + p.get("md5"));
                return hash(n, p.get("md5"));
            case "recuperarMaquinasClienteNut":
                StringBuilder r = new StringBuilder();
                for (Element m : filas("maquinas.xml", "maquina", "nut", p.get("nut"))) {
                    r.append(hash(m.getAttribute("codigo"), m.getAttribute("nombre")));
                }
                return r.toString();
        }
        return null;
    }

    /** The article's tiers for the distributor, from the highest "desde" down; the last, from 1 copy, is its price. */
    static String intervalos(String nud, String articulo) throws Exception {
        Element producto = producto(articulo);
        if (producto == null) throw new Fallo("Artículo desconocido: " + articulo);
        String id = producto.getAttribute("id");
        String tarifa = tarifa(id, distribuidor(nud).getAttribute("id"));
        TreeMap<Integer, Double> tramos = new TreeMap<>();
        tramos.put(1, precio(id, tarifa));
        for (Element t : filas("estructura.xml", "intervalo", "idProducto", id)) {
            if (t.getAttribute("idDistribuidor").equals(tarifa)) {
                tramos.put(Integer.valueOf(t.getAttribute("desde")), Double.valueOf(t.getAttribute("precio")));
            }
        }
        StringBuilder r = new StringBuilder();
        for (Map.Entry<Integer, Double> t : tramos.descendingMap().entrySet()) {
            r.append("<TipoPrecioIntervalo>").append(e("idArticulo", articulo)).append(e("desde", t.getKey()))
                    .append(e("precio", neto(t.getValue()))).append(e("pvp", t.getValue())).append(e("iva", dec(IVA)))
                    .append("</TipoPrecioIntervalo>");
        }
        return r.toString();
    }
}
