/*
 * Downloads a basket XML document through DataLoader and turns each respuesta/pedidos/pedido
 * element into an ItemCesta. The SAX listeners share state: a pedido start creates the current
 * item, its child text listeners fill nup, descripcion and precio, and its end tags the item with
 * the current nuc and adds it to the list. The cesta and total elements fill the public nuc and
 * total fields, which callers read after parse returns. Any network, I/O or XML failure is only
 * printed, leaving the list empty or partial.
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
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParseSaxCesta {
	private URL parseUrl;
	private ItemCesta pedido;
	public String nuc;
	public String total;

	public ParseSaxCesta(String url) {
		try {
			this.parseUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	public List<ItemCesta> parse() {
		final List<ItemCesta> ped = new ArrayList<>();

		RootElement root = new RootElement("respuesta");

		Element pedidos = root.getChild("pedidos");

		Element child = pedidos.getChild("pedido");
		child.setStartElementListener(new StartElementListener() {
			public void start(Attributes attributes) {
				pedido = new ItemCesta();
			}
		});
		child.setEndElementListener(new EndElementListener() {
			public void end() {
				// Each item takes nuc as it stands when its pedido closes. Items get the basket
				// code only if the cesta element comes before pedidos in the document; otherwise
				// they get the previous value, which is null on the first parse.
				pedido.setNuc(nuc);
				ped.add(pedido);
			}
		});

		root.getChild("cesta").setEndTextElementListener(
				new EndTextElementListener() {
					public void end(String body) {
						nuc = body;
					}
				});

		root.getChild("total").setEndTextElementListener(
				new EndTextElementListener() {
					public void end(String body) {
						double precioD = Float.parseFloat(body);
						// Locale.ENGLISH forces a dot as the decimal separator; for example a body
						// of 12.5 becomes 12.50 and 3 becomes 3.00.
						total = String.format(Locale.ENGLISH, "%.2f",precioD);
					}
				});

		child.getChild("nup").setEndTextElementListener(
				new EndTextElementListener() {
					public void end(String body) {
						pedido.setNup(body);
					}
				});

		child.getChild("descripcion").setEndTextElementListener(
				new EndTextElementListener() {
					public void end(String body) {
						pedido.setDescripcion(body);
					}
				});

		child.getChild("precio").setEndTextElementListener(
				new EndTextElementListener() {
					public void end(String body) {
						pedido.setPrecio(body);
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
		// When the request failed, reading is skipped and an empty list is returned, while nuc and
		// total keep their previous values.
		if (response != null) {

			for (Header h : response.getAllHeaders()) {
				result.append(h.getName()).append(":\t").append(h.getValue())
						.append("\n");
			}

			InputStream in = null;
			try {
				in = response.getEntity().getContent();

				StringBuilder contentBuilder = new StringBuilder();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String line = null;
				// readLine strips line terminators, so the XML reaches the parser as one line and
				// text spanning lines loses its breaks.
				while ((line = reader.readLine()) != null) {
					contentBuilder.append(line);
				}
				reader.close();

				result.append("\n\nCONTENT:\n\n").append(
						contentBuilder.toString());
				try {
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

		}

		return ped;

	}
}
