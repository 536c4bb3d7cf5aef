// Stands in for the plain JSON files the app downloads (product menu, banners): a data file as is.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

class Fichero implements HttpHandler {

    private final String nombre;

    Fichero(String nombre) {
        this.nombre = nombre;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        StubServer.responder(ex, 200, "application/json; charset=UTF-8", StubServer.dato(nombre));
    }
}
