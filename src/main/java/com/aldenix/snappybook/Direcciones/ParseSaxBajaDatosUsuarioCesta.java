/*
 * Fetches a URL through DataLoader and returns the text of the "codigo" element under the
 * "respuesta" root of the XML reply as a status code string. The listeners are registered before
 * the load, then the body is read into one string and parsed with Xml.parse, which fills codUsu as
 * it goes. When no response is obtained it returns null, and when parsing fails it returns
 * whatever codUsu held so far.
 */
package com.aldenix.snappybook.Direcciones;

import android.sax.Element;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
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

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParseSaxBajaDatosUsuarioCesta {
    private URL parseUrl;
    private DirUsuario usuario;
    /**
     * Null until the root element opens, then "", then the text of codigo once that element
     * closes.
     */
    String codUsu;

    /**
     * A malformed URL is caught here and leaves parseUrl unset.
     */
    public ParseSaxBajaDatosUsuarioCesta(String urlString) {
        try {
            parseUrl = new URL(urlString);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public String parse() {

        final String nodo1 = "respuesta";

        RootElement root = new RootElement(nodo1);

        // Resetting at root start means a reply whose respuesta has no codigo yields "" instead of
        // null.
        root.setStartElementListener(new StartElementListener() {
            public void start(Attributes attributes) {
                codUsu="";
            }
        });

        // Creo el elemento que quiero encontrar, siempre dentro del nodo
        Element nametag = root.getChild("codigo");
        // Given the complete element text, so <respuesta><codigo>11</codigo></respuesta> yields
        // "11".
        nametag.setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                codUsu=body;
            }
        });

        // A caught load failure leaves response null, and parse() then returns null.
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
        if (response == null) {
            // Unlike the similar create parser, which returns "" here, this one returns null.
            return null;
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
            // Line endings are dropped as lines are joined, and the bytes are decoded with the
            // platform default charset.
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
                // Only the path respuesta/codigo triggers a listener; other elements are skipped.
                Xml.parse(content.toString(), root.getContentHandler());
            } catch (SAXException e) {
                e.printStackTrace();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return codUsu;
    }
}
