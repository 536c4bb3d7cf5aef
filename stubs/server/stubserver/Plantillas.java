// Stands in for the stationery templates host (www.templates.example/.../Papeleria/): the JSON file the
// path names, templates_card.json (business cards) or templates_diptico.json (diptychs); others 404.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

class Plantillas implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String nombre = ex.getRequestURI().getPath().replaceFirst(".*/", "");
        if (nombre.matches("templates_(card|diptico)\\.json"))
            StubServer.responder(ex, 200, "application/json; charset=UTF-8", StubServer.dato(nombre));
        else
            StubServer.responder(ex, 404, "text/plain", new byte[0]);
    }
}
