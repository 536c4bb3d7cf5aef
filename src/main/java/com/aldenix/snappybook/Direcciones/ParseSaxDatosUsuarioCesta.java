/*
 * Fetches a URL through DataLoader and turns each respuesta/direcciones/direccion element of the
 * XML reply into a DirUsuario, returning them in document order. All listeners are registered
 * before loading: the start of each direccion creates a new object in the usuario field, the child
 * listeners copy their text into it through setters, and the end of direccion appends it to the
 * list. If no response is obtained the list comes back empty, and a parse error returns the
 * entries completed before it.
 */
package com.aldenix.snappybook.Direcciones;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Log;
import android.util.Xml;

import com.aldenix.snappybook.DataLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParseSaxDatosUsuarioCesta {
    private URL parseUrl;
    /**
     * The entry being built; the listeners share it, and it only holds a current entry between the
     * start and end of a direccion element.
     */
    private DirUsuario usuario;

    /**
     * A malformed URL is caught here and leaves parseUrl unset.
     */
    public ParseSaxDatosUsuarioCesta(String urlString) {
        try {
            parseUrl = new URL(urlString);
            Log.i("url",urlString);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public List<DirUsuario> parse() {
        // Final so the anonymous listeners can add to it; it is returned on every path, empty if
        // nothing was parsed.
        final List<DirUsuario> user = new ArrayList<DirUsuario>();

        final String nodo1 = "respuesta";

        RootElement root = new RootElement(nodo1);
        // android.sax matches by path, so only direccion elements directly under
        // respuesta/direcciones become entries.
        Element nodo2=root.getChild("direcciones");
        Element panic = nodo2.getChild("direccion");
        // A new object per element keeps entries from sharing state.
        panic.setStartElementListener(new StartElementListener(){
            public void start(Attributes attributes) {
                usuario = new DirUsuario();
            }
        });

        panic.setEndElementListener(new EndElementListener(){
            public void end() {
                // Added only after all children are processed, so each entry is complete when
                // appended; a child missing from the XML leaves that property at whatever
                // DirUsuario starts with.
                user.add(usuario);
            }
        });

        // Creo el elemento que quiero encontrar, siempre dentro del nodo
        Element nametag = panic.getChild("uidEnvio");
        nametag.setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                usuario.setUidEnvio(body);
            }
        });

        // Each child listener writes into the entry opened by the surrounding direccion start
        // listener.
        nametag = panic.getChild("etiqueta");
        nametag.setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                usuario.setEtiqueta(body);
            }
        });

        nametag = panic.getChild("nombre");
        nametag.setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                usuario.setNombre(body);
            }
        });

        nametag = panic.getChild("apellidos");
        nametag.setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                usuario.setApellidos(body);
            }
        });

        // This is a direccion child nested inside the direccion entry element; matching by path
        // keeps it apart from the entry element itself.
        nametag = panic.getChild("direccion");
        nametag.setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                usuario.setDireccion(body);
            }
        });

        // The XML names differ from the setters here: codPostal goes to setCp, and provinciaDesc
        // below goes to setProvincia.
        nametag = panic.getChild("codPostal");
        nametag.setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                usuario.setCp(body);
            }
        });

        nametag = panic.getChild("localidad");
        nametag.setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                usuario.setLocalidad(body);
            }
        });

        nametag = panic.getChild("provinciaDesc");
        nametag.setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                usuario.setProvincia(body);
            }
        });

        nametag = panic.getChild("pais");
        nametag.setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                usuario.setPais(body);
            }
        });

        nametag = panic.getChild("telefono");
        nametag.setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                usuario.setTelefono(body);
            }
        });

        // The same flag that the address form sends as "no" when it saves.
        nametag = panic.getChild("facturacion");
        nametag.setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                usuario.setFacturacion(body);
            }
        });


        // A caught load exception leaves response null and an empty list is returned.
        HttpResponse response = null;
        DataLoader dataLoader = new DataLoader();
        String urlString=parseUrl.toString();
        try {
            response=dataLoader.secureLoadData(urlString);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // No response gives an empty list, not null.
        if (response == null) {
            return user;
        }


        StringBuilder rpta = new StringBuilder();
        rpta.append("HEADERS:\n\n");
        // Para imprimir los Headers
        Header[] rptaHeaders = response.getAllHeaders();
        for (int i = 0; i < rptaHeaders.length; i++) {
            Header h = rptaHeaders[i];
            rpta.append(h.getName());
            rpta.append(":\t");
            rpta.append(h.getValue());
            rpta.append("\n");
        }

        InputStream in;
        try {
            in = response.getEntity().getContent();

            // Read the entire contents into a string
            StringBuilder content = new StringBuilder();
            // Lines are joined without their line endings before parsing.
            BufferedReader bf = new BufferedReader(new InputStreamReader(in));
            String line = bf.readLine();
            while (null != line) {

                content.append(line);
                line = bf.readLine();
            }
            bf.close();

            rpta.append("\n\nCONTENT:\n\n");
            rpta.append(content.toString());

            try {
                // Example: a reply holding two direccion elements under direcciones gives a list
                // of two entries, in the order they appear.
                Xml.parse(content.toString(), root.getContentHandler());
            } catch (SAXException e) {
                e.printStackTrace();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return user;
    }
}
