// Stands in for the central's record of the shop each user associated with (wsExpertis
// modificarSnappyTiendaAsociada / desasociarSnappyTienda), kept in memory; the login answer reads it.
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TiendasUsuario {

    /** uidUsuario → NUT of the associated shop. */
    static final Map<String, String> tiendas = new ConcurrentHashMap<>();

    /** The NUT of the shop the user associated with; the app's own distributor's when none. */
    public static String nut(String uidUsuario) {
        return uidUsuario == null ? "" : tiendas.getOrDefault(uidUsuario, Cestas.NUD);
    }
}
