// Stands in for the wall-decoration SOAP service wsCuadrosService.asmx (its client gives up after
// 600 ms, so the data is read at start): a distributor's client code and id from the catalogue, and
// each decoration product's options tree from data/opciones.xml, priced for the distributor.
package stubserver;

import java.util.Arrays;
import java.util.Map;

import org.w3c.dom.Element;

class SoapCuadros extends Soap {

    SoapCuadros() {
        try {
            dato("estructura.xml");
            dato("opciones.xml");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    String responder(String op, Map<String, String> p) throws Exception {
        switch (op) {
            case "recuperarCodClienteDistribuidor":
                Element d = fila("estructura.xml", "distribuidor", "codigo", p.get("idDistribuidor"));
                return d == null ? "" : hash(d.getAttribute("codCliente"), d.getAttribute("nombre"));
            case "recuperarDistribuidores":
                d = fila("estructura.xml", "distribuidor", "codigo", p.get("codigo"));
                return d == null ? "" : hash(d.getAttribute("id"), d.getAttribute("nombre"));
            case "recuperarProductoStoreOpciones":
                return opciones(p.get("idProductoStore"), distribuidor(p.get("codDistribuidor")).getAttribute("id"));
        }
        return null;
    }

    /** One clTipoCuadrosProductosOpciones with the product's groups and values; nothing for a product without options. */
    static String opciones(String idProducto, String idDistribuidor) throws Exception {
        StringBuilder r = new StringBuilder();
        int orden = 0;
        for (Element a : filas("opciones.xml", "adicional", null, null)) {
            if (!Arrays.asList(a.getAttribute("productos").split(" ")).contains(idProducto)) continue;
            r.append("<clTipoCuadrosAdicional>").append(e("id", a.getAttribute("id")))
                    .append(e("descripcion", a.getAttribute("descripcion"))).append(e("opcional", a.getAttribute("opcional")))
                    .append(e("orden", ++orden)).append("<objTipoCuadrosAdicionalValor>");
            int n = 0;
            for (Element v : hijos(a)) {
                double pvp = pvp(v.getAttribute("idArticulo"), idDistribuidor);
                r.append("<clTipoCuadrosAdicionalValor>");
                for (String c : new String[]{"id", "idArticulo", "descripcion", "minImg", "maxImg", "formato", "dpi"}) {
                    r.append(e(c, v.getAttribute(c)));
                }
                r.append(e("orden", ++n)).append(e("precioW", neto(pvp))).append(e("pvpW", pvp));
                if (!v.getAttribute("imagen").isEmpty()) {
                    r.append("<objTipoCuadrosAdicionalValorImagen><clTipoCuadrosAdicionalValorImagen>")
                            .append(e("id", v.getAttribute("imagen"))).append(e("principal", 1))
                            .append("</clTipoCuadrosAdicionalValorImagen></objTipoCuadrosAdicionalValorImagen>");
                }
                String excepciones = v.getAttribute("excepciones");
                r.append("<objTipoExcepcionesAdicionalValor>").append(excepciones.isEmpty() ? "" : hash(excepciones, null))
                        .append("</objTipoExcepcionesAdicionalValor></clTipoCuadrosAdicionalValor>");
            }
            r.append("</objTipoCuadrosAdicionalValor></clTipoCuadrosAdicional>");
        }
        if (orden == 0) return "";
        Element producto = fila("estructura.xml", "producto", "id", idProducto);
        return "<clTipoCuadrosProductosOpciones>" + e("id", idProducto) + e("descripcion", producto.getAttribute("descripcion"))
                + e("orden", 1) + "<objTipoCuadrosAdicional>" + r + "</objTipoCuadrosAdicional></clTipoCuadrosProductosOpciones>";
    }
}
