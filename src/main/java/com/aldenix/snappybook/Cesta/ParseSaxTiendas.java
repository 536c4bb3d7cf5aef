/*
 * Downloads an XML list of centres and turns each centro element into a Tienda. parse() first
 * attaches android.sax listeners to the path respuesta/centros/centro. It then fetches the
 * response through DataLoader.secureLoadData, reads the whole body into one string, logs headers
 * and body, and feeds that string to the SAX handler. The listeners share the fields tienda and
 * tiendas: the opening centro tag creates a fresh Tienda, child text fills it, and the closing tag
 * appends it. Any failure is only printed, and the list built so far is returned, never null.
 */
package com.aldenix.snappybook.Cesta;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Log;
import android.util.Xml;

import com.aldenix.snappybook.DataLoader;
import com.aldenix.snappybook.Tienda;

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

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParseSaxTiendas {

    HttpClient client;
    HttpGet method;
    private URL parseUrl;
    private Tienda tienda;
    /**
     * Instance field, so a second parse() call on the same object appends to the entries already
     * gathered.
     */
    private ArrayList<Tienda> tiendas = new ArrayList<>();


    public ParseSaxTiendas(String feedUrl) {
        try {
            this.parseUrl = new URL(feedUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }



    public ArrayList<Tienda> parse() {
        // Listeners fire only for elements on this exact path; a centro anywhere else, or child
        // tags other than nombre, direccion and nut, are ignored.
        final RootElement root = new RootElement("respuesta");
        Element centros = root.getChild("centros");
        Element centro = centros.getChild("centro");

        centro.setStartElementListener(new StartElementListener() {

            @Override
            public void start(Attributes attributes) {
                // A new object per centro keeps every appended entry distinct, since the child
                // listeners below write into whatever tienda currently points to.
                tienda = new Tienda();
            }
        });

        centro.setEndElementListener(new EndElementListener() {

            @Override
            public void end() {
                // Appending at the closing tag means the child text listeners have already run, so
                // the entry is complete when it is added.
                tiendas.add(tienda);
            }
        });

        Element nombre = centro.getChild("nombre");
        nombre.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                tienda.setNombre(body);
            }
        });

        Element direccion = centro.getChild("direccion");
        direccion.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                tienda.setDireccion(body);
            }
        });

        Element nut = centro.getChild("nut");
        nut.setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                tienda.setNUT(body);
            }
        });

        // The request is made only after all listeners are attached, because parsing happens later
        // from the buffered body string.
        DataLoader dataLoader = new DataLoader();

        HttpResponse response = null;

        try{
            // Every checked exception from the secure load is printed and swallowed, leaving
            // response null.
            response = dataLoader.secureLoadData(parseUrl.toString());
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

        // With no response nothing is parsed, so a first call returns an empty list.
        if (response == null) {
            return tiendas;
        }

        // we check the response

        StringBuilder checkResp = new StringBuilder();
        // Headers are collected only for the log line written after the body is read.
        checkResp.append("HEADERS:\n\n");
        Header[] headers = response.getAllHeaders();

        for (int i = 0; i < headers.length; i++) {
            Header h = headers[i];
            checkResp.append(h.getName());
            checkResp.append(":\t");
            checkResp.append(h.getValue());
            checkResp.append("\n");
        }

        // Then get the content using an InputStream and a BufferedReader:

        InputStream inputStream;
        try {
            final HttpEntity entity = response.getEntity();
            inputStream = entity.getContent();

            StringBuilder respuesta = new StringBuilder();

            BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
            String line;

            // readLine drops line breaks, so lines are joined with no separator; a text value
            // split as "A" and "B" on two lines arrives as "AB".
            while ((line = r.readLine()) != null) {
                respuesta.append(line);
            }

            r.close();

            Log.i ("response", checkResp.append("\n\nCONTENT:\n\n").append(respuesta.toString()).toString());

            try {
                // Parsing from the string drives the RootElement handler; if a SAXException stops
                // it midway, centros closed before the error stay in the list and a half-read one
                // is never added.
                Xml.parse(respuesta.toString(), root.getContentHandler());
            } catch (SAXException e) {
                e.printStackTrace();
            }

        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Returned on every path that does not throw, including after a caught read or parse
        // failure.
        return tiendas;

    }
}
