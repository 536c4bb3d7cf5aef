// Stands in for the shop's records of orders and baskets (behind ServiciosPostNuevos.php and the
// central's basket pages), kept in memory: the orders (NUP) each user sent, priced from the
// catalogue, and each user's baskets (NUC) of orders with their delivery, shipping and coupon; a
// basket's total is its orders plus shipping less the coupon's discount. Shipping costs by country
// come from data/envios.xml; coupons are the mobile promotion's (SoapExpertis), each used once.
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
    /** The mobile promotion whose coupons baskets take, and its discount on the basket's first album. */
    static final String PROMOCION = "DESC70MOVIL";
    static final double DESCUENTO_ALBUM = 70;
    /** The catalogue's category of photo books (albums). */
    static final String LIBROS = "5";

    public static class Pedido {
        public final String nup, usuario, software, descripcion, creado = LocalDate.now().toString();
        public double precio;
        /** The photo files (idFoto) the order brings; empty for an XML order. */
        public final List<String> fotos;
        /** A photo book (album). */
        public final boolean album;
        /** "1" sent; confirmaEnvioPedido makes it "2" once its files are at the server; "24" saved for later. */
        public String estado = "1";

        Pedido(String nup, String usuario, String software, String descripcion, double precio, List<String> fotos, boolean album) {
            this.nup = nup;
            this.usuario = usuario;
            this.software = software;
            this.descripcion = descripcion;
            this.precio = redondear(precio);
            this.fotos = fotos;
            this.album = album;
        }
    }

    public static class Cesta {
        public final String nuc, usuario;
        /** ACTIVA; PASARELA once confirmed (delivery and shipping chosen); RESERVADA at the payment gateway; PAGADA. */
        public String estado = "ACTIVA";
        public final List<Pedido> pedidos = new ArrayList<>();
        /** The centre it is collected from (a shop's NUT for pick-up), the address, the shipping type and its cost. */
        public String recogida, direccion, envio;
        public double gastosEnvio;
        /** The coupon used on it. */
        public String cupon;

        Cesta(String nuc, String usuario) {
            this.nuc = nuc;
            this.usuario = usuario;
        }

        public double subtotal() {
            double t = 0;
            for (Pedido p : pedidos) t += p.precio;
            return redondear(t);
        }

        /** The coupon's discount (negative): the promotion's share of the first album's price. */
        public double descuento() {
            if (cupon != null) for (Pedido p : pedidos) if (p.album) return -redondear(p.precio * DESCUENTO_ALBUM / 100);
            return 0;
        }

        public double total() {
            return redondear(subtotal() + gastosEnvio + descuento());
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
        boolean album = false;
        StringBuilder desc = new StringBuilder();
        for (Map.Entry<String, Integer> u : unidades.entrySet()) {
            if (!Soap.filas("estructura.xml", "producto", "tapa", u.getKey()).isEmpty()) continue;
            Element p = modelo(u.getKey(), unidades.keySet());
            album |= p.getAttribute("idCategoria").equals(LIBROS);
            precio += tramo(p.getAttribute("id"), u.getValue()) * u.getValue();
            desc.append(desc.length() > 0 ? " + " : "").append(u.getValue()).append(" x ").append(p.getAttribute("descripcion"));
        }
        return nuevo(usuario, software, desc.toString(), precio, ids, album);
    }

    /** An XML order: "id_article_units" entries joined by ";", each article at its price. */
    static synchronized Pedido pedidoXML(String usuario, String software, String cadena, String descripcion) throws Exception {
        double precio = 0;
        boolean album = false;
        String distribuidor = Soap.distribuidor(NUD).getAttribute("id");
        for (String linea : cadena.split(";")) {
            String[] l = linea.split("_");
            precio += Soap.pvp(l[1], distribuidor) * Integer.parseInt(l[2]);
            Element p = Soap.producto(l[1]);
            album |= p != null && p.getAttribute("idCategoria").equals(LIBROS);
        }
        return nuevo(usuario, software, descripcion, precio, new ArrayList<>(), album);
    }

    private static Pedido nuevo(String usuario, String software, String descripcion, double precio, List<String> fotos, boolean album) {
        Pedido p = new Pedido(String.valueOf(++ultimoNup), usuario, software, descripcion, precio, fotos, album);
        pedidos.put(p.nup, p);
        return p;
    }

    /** The user's current basket, or null. */
    static synchronized Cesta cesta(String usuario) {
        List<Cesta> l = cestas.get(usuario);
        return l == null ? null : l.get(l.size() - 1);
    }

    static synchronized Cesta crearCesta(String usuario) {
        Cesta c = new Cesta(String.format("C%06d", ++ultimaCesta), usuario);
        cestas.computeIfAbsent(usuario, u -> new ArrayList<>()).add(c);
        return c;
    }

    static synchronized Cesta porNuc(String nuc) throws Soap.Fallo {
        for (List<Cesta> l : cestas.values()) for (Cesta c : l) if (c.nuc.equals(nuc)) return c;
        throw new Soap.Fallo("Cesta desconocida: " + nuc);
    }

    /** The order's basket, or null. */
    static synchronized Cesta cestaDe(Pedido p) {
        for (Cesta c : cestas.getOrDefault(p.usuario, new ArrayList<>())) if (c.pedidos.contains(p)) return c;
        return null;
    }

    /** The order's state as the history names it: saved for later, by its basket's state, or sent. */
    static synchronized String estado(Pedido p) {
        Cesta c = cestaDe(p);
        if (p.estado.equals("24")) return "GUARDADO";
        if (c == null) return "ENVIADO";
        return c.estado.equals("RESERVADA") ? "RESERVADO_PAGO" : c.estado.equals("PAGADA") ? "PAGADO" : "CESTA";
    }

    /**
     * A coupon for the basket: INEXISTENTE unless the promotion gave it to the basket's client (its
     * billing code), USADO once a basket holds it, else LIBRE.
     */
    static synchronized String estadoCupon(Cesta c, String codigo) {
        String cliente;
        synchronized (Usuarios.usuarios) {
            cliente = Usuarios.usuarios.get(c.usuario).codFacturacion;
        }
        if (!codigo.equals(SoapExpertis.cupones.get(cliente + "|" + PROMOCION))) return "INEXISTENTE";
        for (List<Cesta> l : cestas.values()) for (Cesta o : l) if (codigo.equals(o.cupon)) return "USADO";
        return "LIBRE";
    }

    /** The gateway's word on a reserved basket's payment: paid, or back to confirmed. */
    static synchronized void pago(String nuc, boolean pagado) throws Soap.Fallo {
        Cesta c = porNuc(nuc);
        if (c.estado.equals("RESERVADA")) c.estado = pagado ? "PAGADA" : "PASARELA";
    }

    /** The shipping options to a country: its envio rows of data/envios.xml. */
    static List<Element> envios(String pais) throws Exception {
        List<Element> l = new ArrayList<>();
        for (Element p : Soap.filas("envios.xml", "pais", "nombre", pais)) l.addAll(Soap.hijos(p));
        return l;
    }

    static double redondear(double d) {
        return Math.round(d * 100) / 100.0;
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
