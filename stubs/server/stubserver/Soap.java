// Stands in for the common part of the four SOAP services the app calls (.asmx, SOAP 1.1, wire form
// at the top of stubs/ksoap2/org/ksoap2/SoapEnvelope.java): reads the request's operation and
// parameters, answers <opResponse><opResult>..</opResult></opResponse>, or a soap:Fault with HTTP 500
// when the service refuses the request. Also the catalogue queries the services price from.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

abstract class Soap implements HttpHandler {

    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    static final double IVA = 21;
    private static final Map<String, Document> datos = new HashMap<>();

    /** A request the service refuses; answered as a SOAP fault. */
    static class Fallo extends Exception {
        Fallo(String mensaje) {
            super(mensaje);
        }
    }

    /** The inner XML of <op>Result for the operation, or null for an operation this service lacks. */
    abstract String responder(String op, Map<String, String> p) throws Exception;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String op = "";
        String respuesta;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element peticion = null;
            for (Element h : hijos(f.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement())) {
                if (h.getLocalName().equals("Body")) peticion = hijos(h).get(0);
            }
            // The operation comes from the name of the Body's first element and the SOAPAction
            // header is never read, whereas an ASP.NET .asmx service by default dispatches on
            // SOAPAction.
            op = peticion.getLocalName();
            Map<String, String> p = new HashMap<>();
            for (Element e : hijos(peticion)) {
                boolean nulo = "true".equals(e.getAttributeNS(XSI, "null")) || "true".equals(e.getAttributeNS(XSI, "nil"));
                p.put(e.getLocalName(), nulo ? null : e.getTextContent());
            }
            synchronized (Soap.class) {
                respuesta = responder(op, p);
            }
            if (respuesta == null) throw new Fallo("Operación desconocida: " + op);
        } catch (Fallo e) {
            enviar(ex, 500, "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + esc(e.getMessage())
                    + "</faultstring></soap:Fault>");
            return;
        } catch (Exception e) {
            throw new IOException(e);
        }
        enviar(ex, 200, "<" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + respuesta
                + "</" + op + "Result></" + op + "Response>");
    }

    static void enviar(HttpExchange ex, int codigo, String cuerpo) throws IOException {
        String sobre = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap="
                + "\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + cuerpo + "</soap:Body></soap:Envelope>";
        StubServer.responder(ex, codigo, "text/xml; charset=utf-8", sobre.getBytes(StandardCharsets.UTF_8));
    }

    static List<Element> hijos(Node n) {
        List<Element> l = new ArrayList<>();
        for (Node h = n.getFirstChild(); h != null; h = h.getNextSibling()) {
            if (h instanceof Element) l.add((Element) h);
        }
        return l;
    }

    /** <nombre>valor</nombre>; nothing for a null or empty value (the client reads both as absent). */
    static String e(String nombre, Object valor) {
        String v = valor instanceof Double ? dec((Double) valor) : valor == null ? "" : esc(valor.toString());
        return v.isEmpty() ? "" : "<" + nombre + ">" + v + "</" + nombre + ">";
    }

    static String hash(String codigo, String descripcion) {
        return "<TipoHash>" + e("Descripcion", descripcion) + e("Codigo", codigo) + "</TipoHash>";
    }

    static String dec(double d) {
        return String.format(Locale.ENGLISH, "%.2f", d);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A data file, parsed once. */
    static synchronized Document dato(String nombre) throws Exception {
        Document d = datos.get(nombre);
        if (d == null) {
            d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(StubServer.DATOS.resolve(nombre).toFile());
            datos.put(nombre, d);
        }
        return d;
    }

    /** The elements of a data file with this tag whose attribute has this value (any value when null). */
    static synchronized List<Element> filas(String fichero, String tag, String atributo, String valor) throws Exception {
        List<Element> l = new ArrayList<>();
        NodeList n = dato(fichero).getElementsByTagName(tag);
        for (int i = 0; i < n.getLength(); i++) {
            Element e = (Element) n.item(i);
            if (valor == null || valor.equals(e.getAttribute(atributo))) l.add(e);
        }
        return l;
    }

    static Element fila(String fichero, String tag, String atributo, String valor) throws Exception {
        List<Element> l = valor == null ? new ArrayList<>() : filas(fichero, tag, atributo, valor);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The catalogue's distributor with this code (its NUD). */
    static Element distribuidor(String codigo) throws Exception {
        Element d = fila("estructura.xml", "distribuidor", "codigo", codigo);
        if (d == null) throw new Fallo("Distribuidor desconocido: " + codigo);
        return d;
    }

    /** The catalogue's product sold as this article, or null. */
    static Element producto(String articulo) throws Exception {
        for (Element p : filas("estructura.xml", "producto", null, null)) {
            for (String a : p.getAttribute("idArticulo").split("\\|")) {
                if (a.equals(articulo)) return p;
            }
        }
        return null;
    }

    /** The distributor whose tariff prices the product: its own, else the general one (distributor 1). */
    static String tarifa(String idProducto, String idDistribuidor) throws Exception {
        for (Element p : filas("estructura.xml", "precio", "idProducto", idProducto)) {
            if (p.getAttribute("idDistribuidor").equals(idDistribuidor)) return idDistribuidor;
        }
        return "1";
    }

    static double precio(String idProducto, String idDistribuidor) throws Exception {
        for (Element p : filas("estructura.xml", "precio", "idProducto", idProducto)) {
            if (p.getAttribute("idDistribuidor").equals(tarifa(idProducto, idDistribuidor))) {
                return Double.parseDouble(p.getAttribute("precio"));
            }
        }
        throw new Fallo("Producto sin precio: " + idProducto);
    }

    /** Unit retail price (VAT included) of an article: a product's in the catalogue, else an option's. */
    static double pvp(String articulo, String idDistribuidor) throws Exception {
        Element p = producto(articulo);
        if (p != null) return precio(p.getAttribute("id"), idDistribuidor);
        Element v = fila("opciones.xml", "valor", "idArticulo", articulo);
        if (v == null) throw new Fallo("Artículo desconocido: " + articulo);
        return Double.parseDouble(v.getAttribute("pvp"));
    }

    static String descripcion(String articulo) throws Exception {
        Element p = producto(articulo);
        return p != null ? p.getAttribute("descripcion") : fila("opciones.xml", "valor", "idArticulo", articulo).getAttribute("descripcion");
    }

    static double neto(double pvp) {
        return pvp / (1 + IVA / 100);
    }
}
