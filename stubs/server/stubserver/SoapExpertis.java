// Stands in for the central SOAP service wsExpertisService.asmx: the mobile promotion (a device that
// got a promotion's coupon is related to it; one coupon per client and promotion, created once and
// kept; baskets take it, see Cestas.estadoCupon) and the user's associated shop (TiendasUsuario).
package stubserver;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class SoapExpertis extends Soap {

    /** client|promotion → coupon code. */
    static final Map<String, String> cupones = new ConcurrentHashMap<>();
    /** promotion|mac of the devices that got the promotion. */
    private final Set<String> relaciones = new HashSet<>();

    @Override
    String responder(String op, Map<String, String> p) throws Exception {
        String uid = p.get("uidUsuario");
        switch (op) {
            case "existeRelacionPromocionMac":
                return unHash(relaciones.contains(p.get("codPromocion") + "|" + p.get("mac")) ? "1" : "0", p.get("codPromocion"));
            case "crearCuponClientePromocionMovil":
                String promocion = p.get("codPromocion"), clave = p.get("idCliente") + "|" + promocion;
                String relacion = promocion + "|" + p.get("mac");
                if (!cupones.containsKey(clave)) {
                    if (p.get("idCliente") == null || p.get("idCliente").isEmpty()) return unHash("0", "Cliente no identificado");
                    if (relaciones.contains(relacion)) return unHash("0", "Promoción ya usada en este dispositivo");
                    cupones.put(clave, String.format("%s-%04d", promocion, cupones.size() + 1));
                    relaciones.add(relacion);
                }
                return unHash("1", cupones.get(clave));
            case "desasociarSnappyTienda":
                String nut = uid == null ? null : TiendasUsuario.tiendas.remove(uid);
                return nut == null ? hash("0", "Sin tienda asociada") : hash("1", nut);
            case "modificarSnappyTiendaAsociada":
                if (uid == null || p.get("codigo") == null) return hash("0", "Usuario o tienda no válidos");
                TiendasUsuario.tiendas.put(uid, p.get("codigo"));
                return hash("1", p.get("codigo"));
        }
        return null;
    }

    /** A single TipoHash as the result itself (FSJTipoHash results). */
    static String unHash(String codigo, String descripcion) {
        return e("Codigo", codigo) + e("Descripcion", descripcion);
    }
}
