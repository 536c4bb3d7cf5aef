// Stands in for the shop's records of orders and baskets (behind ServiciosPostNuevos.php and the
// central's basket pages), kept in memory: the orders (NUP) each user sent, priced from the
// catalogue, and each user's baskets (NUC) of orders; a basket's total is the sum of its orders.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

public class Cestas {

    /** The app's distributor (NUD), whose tariff prices the orders. */
    static final String NUD = "0RKFQ";

    public static class Pedido {
        public final String nup, usuario, software, descripcion, creado = LocalDate.now().toString();
        public final double precio;
        /** The photo files (idFoto) the order brings; empty for an XML order. */
        public final List<String> fotos;
        /** "1" sent; confirmaEnvioPedido makes it "2" once its files are at the server. */
        public String estado = "1";

        Pedido(String nup, String usuario, String software, String descripcion, double precio, List<String> fotos) {
            this.nup = nup;
            this.usuario = usuario;
            this.software = software;
            this.descripcion = descripcion;
            this.precio = Math.round(precio * 100) / 100.0;
            this.fotos = fotos;
        }
    }

    public static class Cesta {
        public final String nuc;
        public String estado = "ACTIVA";
        public final List<Pedido> pedidos = new ArrayList<>();

        Cesta(String nuc) {
            this.nuc = nuc;
        }

        public double total() {
            double t = 0;
            for (Pedido p : pedidos) t += p.precio;
            return Math.round(t * 100) / 100.0;
        }
    }

    /** NUP → order. */
    public static final Map<String, Pedido> pedidos = new LinkedHashMap<>();
    /** usuario → the user's baskets, the current one last. */
    public static final Map<String, List<Cesta>> cestas = new HashMap<>();
    private static int ultimoNup = 2000000, ultimaCesta = 0;

    /** A registered user with this password. */
    static boolean valido(String usuario, String clave) {
        synchronized (Usuarios.usuarios) {
            Usuarios.Usuario u = Usuarios.usuarios.get(usuario);
            return u != null && u.clave.equals(clave);
        }
    }

    /**
     * An order of photos, each {idFoto, cantidad, articulos: [modelo, parts...]}: every first article is
     * priced at its tier for the units of it in the whole order; a book's cover (a product's tapa) and
     * the fixed parts a photo's product lists (partes: a frame's, a canvas's stretcher) are in its price.
     */
    static synchronized Pedido pedidoFotos(String usuario, String software, JsonArray fotos) throws Exception {
        Map<String, Integer> unidades = new LinkedHashMap<>();
        List<String> ids = new ArrayList<>();
        for (JsonElement e : fotos) {
            JsonObject f = e.getAsJsonObject();
            ids.add(f.get("idFoto").getAsString());
            JsonArray a = f.getAsJsonArray("articulos");
            String m = a.get(0).getAsString();
            unidades.merge(m, Integer.parseInt(f.get("cantidad").getAsString()), Integer::sum);
            for (int i = 1; i < a.size(); i++) {
                String parte = a.get(i).getAsString();
                if (!Arrays.asList(modelo(m, unidades.keySet()).getAttribute("partes").split("\\|")).contains(parte)) throw new Soap.Fallo("Modelo desconocido: " + parte);
            }
        }
        double precio = 0;
        StringBuilder desc = new StringBuilder();
        for (Map.Entry<String, Integer> u : unidades.entrySet()) {
            if (!Soap.filas("estructura.xml", "producto", "tapa", u.getKey()).isEmpty()) continue;
            Element p = modelo(u.getKey(), unidades.keySet());
            precio += tramo(p.getAttribute("id"), u.getValue()) * u.getValue();
            desc.append(desc.length() > 0 ? " + " : "").append(u.getValue()).append(" x ").append(p.getAttribute("descripcion"));
        }
        return nuevo(usuario, software, desc.toString(), precio, ids);
    }

    /** An XML order: "id_article_units" entries joined by ";", each article at its price. */
    static synchronized Pedido pedidoXML(String usuario, String software, String cadena, String descripcion) throws Exception {
        double precio = 0;
        String distribuidor = Soap.distribuidor(NUD).getAttribute("id");
        for (String linea : cadena.split(";")) {
            String[] l = linea.split("_");
            precio += Soap.pvp(l[1], distribuidor) * Integer.parseInt(l[2]);
        }
        return nuevo(usuario, software, descripcion, precio, new ArrayList<>());
    }

    private static Pedido nuevo(String usuario, String software, String descripcion, double precio, List<String> fotos) {
        Pedido p = new Pedido(String.valueOf(++ultimoNup), usuario, software, descripcion, precio, fotos);
        pedidos.put(p.nup, p);
        return p;
    }

    /** The user's current basket, or null. */
    static synchronized Cesta cesta(String usuario) {
        List<Cesta> l = cestas.get(usuario);
        return l == null ? null : l.get(l.size() - 1);
    }

    static synchronized Cesta crearCesta(String usuario) {
        Cesta c = new Cesta(String.format("C%06d", ++ultimaCesta));
        cestas.computeIfAbsent(usuario, u -> new ArrayList<>()).add(c);
        return c;
    }

    /** The catalogue's product sold under this model; of books, the one whose cover the order has. */
    static Element modelo(String modelo, Set<String> pedido) throws Exception {
        Element hallado = null;
        for (Element p : Soap.filas("estructura.xml", "producto", null, null)) {
            if (!Arrays.asList(p.getAttribute("articulos").split("\\|")).contains(modelo)) continue;
            if (pedido.contains(p.getAttribute("tapa"))) return p;
            if (hallado == null) hallado = p;
        }
        if (hallado == null) throw new Soap.Fallo("Modelo desconocido: " + modelo);
        return hallado;
    }

    /** The product's unit price for n units: its price, or its highest tier from at most n. */
    static double tramo(String idProducto, int n) throws Exception {
        String tarifa = Soap.tarifa(idProducto, Soap.distribuidor(NUD).getAttribute("id"));
        double pvp = Soap.precio(idProducto, tarifa);
        int desde = 1;
        for (Element t : Soap.filas("estructura.xml", "intervalo", "idProducto", idProducto)) {
            int d = Integer.parseInt(t.getAttribute("desde"));
            if (t.getAttribute("idDistribuidor").equals(tarifa) && d <= n && d > desde) {
                desde = d;
                pvp = Double.parseDouble(t.getAttribute("precio"));
            }
        }
        return pvp;
    }
}
