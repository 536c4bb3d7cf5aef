// Stands in for the photo-book SOAP service wsBookService.asmx: calcularPrecioCadena prices an order
// chain "00001_<article>_<units>;..." for a distributor's client code from the catalogue's articles,
// one line per article: its units and its price for them (pvp, VAT included; precio, without).
package stubserver;

import java.util.Map;

import org.w3c.dom.Element;

class SoapBook extends Soap {

    @Override
    String responder(String op, Map<String, String> p) throws Exception {
        if (!op.equals("calcularPrecioCadena")) return null;
        Element d = fila("estructura.xml", "distribuidor", "codCliente", p.get("idCliente"));
        if (d == null) throw new Fallo("Cliente desconocido: " + p.get("idCliente"));
        StringBuilder r = new StringBuilder();
        for (String linea : String.valueOf(p.get("cadena")).split(";")) {
            String[] l = linea.split("_");
            if (l.length != 3 || !l[2].matches("\\d+")) throw new Fallo("Línea no válida: " + linea);
            double pvp = pvp(l[1], d.getAttribute("id")) * Integer.parseInt(l[2]);
            r.append("<TipoBookPrecioCadena>").append(e("codigo", l[0])).append(e("cantidad", l[2]))
                    .append(e("precio", neto(pvp))).append(e("pvp", pvp)).append(e("iva", IVA))
                    .append(e("codigoExpertis", l[1])).append(e("descripcion", descripcion(l[1])))
                    .append("</TipoBookPrecioCadena>");
        }
        return r.toString();
    }
}
