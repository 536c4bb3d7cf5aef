/*
 * Fetches the order history document through DataLoader and turns each
 * respuesta/software/pedidos/pedido element into a Pedido. The listeners share the pedido field: a
 * pedido start creates a fresh object, the nup, creado, precio, estado, descripcion and modelo
 * text listeners fill it, and the end adds it to the list. Unlike the other parsers in this
 * package, parse returns null when no response was obtained, which HistorialActivity treats as a
 * load error. A response whose body fails to read or parse instead yields an empty or partial
 * list.
 */
package com.aldenix.snappybook.Cesta;

import android.sax.Element;
import android.sax.EndElementListener;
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
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParseSaxPedido {
	private URL parseUrl;
	private Pedido pedido;
	
	
	
	public ParseSaxPedido(String url) {
		try {
			this.parseUrl = new URL(url);
		} catch (MalformedURLException e) {

			e.printStackTrace();
		}
	}

    public List<Pedido> parse() {
        final List<Pedido> ped = new ArrayList<Pedido>();

        RootElement root = new RootElement("respuesta");

        Element software = root.getChild("software");

        Element pedidos = software.getChild("pedidos");

        Element child = pedidos.getChild("pedido");
        child.setStartElementListener(new StartElementListener() {
            public void start(Attributes attributes) {
                pedido = new Pedido();
            }
        });
        child.setEndElementListener(new EndElementListener() {
            public void end() {
                // Each end adds the object created at the matching start, so there is one list
                // entry per pedido element, even for one with no children.
                ped.add(pedido);
            }
        });
        
        
        child.getChild("nup").setEndTextElementListener(
                new EndTextElementListener() {
                    public void end(String body) {
                        pedido.setNup(body);
                    }
                });
        
        child.getChild("creado").setEndTextElementListener(
                new EndTextElementListener() {
                    public void end(String body) {
                        // The creado text is stored as the order's date exactly as received, with
                        // no reformatting.
                        pedido.setFecha(body);
                    }
                });
        
 
        child.getChild("precio").setEndTextElementListener(new EndTextElementListener() {
        	public void end(String body) {
				pedido.setPrecio(body);
			}
		});
        
        child.getChild("estado").setEndTextElementListener(
				new EndTextElementListener() {
					public void end(String body) {

						// Two raw server states are rewritten into display text: CESTA becomes
						// PENDIENTE DE PAGO and RESERVADO_PAGO becomes PENDIENTE CONFIRMACIÓN
						// PAGO. Any other value is stored unchanged.
						if(body.equals("CESTA")) body = "PENDIENTE DE PAGO";
                        if(body.equals("RESERVADO_PAGO")) body = "PENDIENTE CONFIRMACIÓN PAGO";
                        pedido.setEstado(body);
					}
				});
        
        child.getChild("descripcion").setEndTextElementListener(
        		new EndTextElementListener() {
					public void end(String body) {
						pedido.setDescripcion(body);
						
					}
				});
        
        child.getChild("modelo").setEndTextElementListener(
        		new EndTextElementListener() {
					public void end(String body) {
						pedido.setModelo(body);
					}
				});

        DataLoader dataLoader = new DataLoader();
        String cadena = parseUrl.toString();
        HttpResponse response = null;
        try {

            response = dataLoader.secureLoadData(cadena);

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

        StringBuilder result = new StringBuilder();

        result.append("HEADERS:\n\n");
        // Returning null here, rather than an empty list, is how callers tell a failed request
        // apart from a history with no orders.
        if (response == null) {
            return null;
        }
        for (Header h : response.getAllHeaders()) {
            result.append(h.getName()).append(":\t").append(h.getValue()).append(
                    "\n");
        }

        InputStream in = null;
        try {
            in = response.getEntity().getContent();

			StringBuilder contentBuilder = new StringBuilder();
			// InputStreamReader without a charset decodes with the platform default charset.
			BufferedReader reader = new BufferedReader(
				new InputStreamReader(in));
			String line = null;
			// readLine drops line terminators, so the content is parsed as one line and text split
			// across lines is joined without a break.
			while ((line = reader.readLine()) != null) {
				contentBuilder.append(line);
			}
			reader.close();

            result.append("\n\nCONTENT:\n\n").append(contentBuilder.toString());
            try {
                // When a SAXException is printed, the orders completed before the error stay in
                // the returned list.
                Xml.parse(contentBuilder.toString(),
                        root.getContentHandler());
            } catch (SAXException e) {
                e.printStackTrace();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ped;

	}

}
