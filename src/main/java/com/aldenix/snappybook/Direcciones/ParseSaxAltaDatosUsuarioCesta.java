/*
 * Fetches a URL through DataLoader and returns the text of the "codigo" element under the
 * "respuesta" root of the XML reply as a status code string. parse() registers the android.sax
 * listeners first, then loads the response, joins the body into one string and hands it to
 * Xml.parse, so the listeners set codUsu while it parses. When no response is obtained it returns
 * "", and when parsing fails it returns whatever codUsu held so far.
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

public class ParseSaxAltaDatosUsuarioCesta {
    private URL parseUrl;
    private DirUsuario usuario;
    /**
     * Starts null, becomes "" when the root element opens, then takes the codigo text; it stays
     * null if the body can't be read.
     */
    String codUsu;

    /**
     * A malformed URL is caught here and leaves parseUrl unset.
     */
    public ParseSaxAltaDatosUsuarioCesta(String urlString) {
        try {
            parseUrl = new URL(urlString);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public String parse() {

        final String nodo1 = "respuesta";

        RootElement root = new RootElement(nodo1);

        // Resetting at root start means a reply without a codigo element yields "" rather than
        // null.
        root.setStartElementListener(new StartElementListener() {
            public void start(Attributes attributes) {
                codUsu="";
            }
        });

        // Creo el elemento que quiero encontrar, siempre dentro del nodo
        Element nametag = root.getChild("codigo");
        // Gets the element's full text, so <respuesta><codigo>0</codigo></respuesta> yields "0".
        nametag.setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                codUsu=body;
            }
        });

        // If any loading exception is caught, response stays null and an empty code is returned.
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
            return "";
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
            // readLine drops line endings, so the lines are joined with no separators; the reader
            // uses the platform default charset.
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
                // Runs the root's handler over the text; elements other than respuesta/codigo are
                // ignored.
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
