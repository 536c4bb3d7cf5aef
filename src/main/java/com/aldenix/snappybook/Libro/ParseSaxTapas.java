/*
 * Parses an XML stream of book covers into a list of Tapa objects with android.sax listeners. Only
 * tapa elements under the root "tapas" and its child named "formato_" plus the format string are
 * read. The start of each such tapa creates a fresh Tapa in the shared field. The end of each
 * child text element sets one property on that Tapa, and the end of the tapa appends it to the
 * list.
 */
package com.aldenix.snappybook.Libro;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class ParseSaxTapas {
	private InputStream parseUrl;	
	private Tapa tapa;
	private String formato;

	public ParseSaxTapas(InputStream url, String formato) {
		this.parseUrl = url;
		this.formato = formato;
	}

	public List<Tapa> parse() {
		final List<Tapa> tapas = new ArrayList<Tapa>();
		final RootElement root = new RootElement("tapas");
		// The path is tapas > formato_<formato> > tapa; for example formato "20x30" matches only
		// <formato_20x30>, so tapas under other format elements produce nothing.
		final Element channel = root.getChild("formato_" + formato).getChild(
				"tapa");
		channel.setStartElementListener(new StartElementListener() {
			public void start(Attributes attributes) {
				// This field is shared by all the listeners below, so each child element writes
				// into whichever Tapa was started last.
				tapa = new Tapa();
			}
		});

		channel.setEndElementListener(new EndElementListener() {
			public void end() {
				// Appends the same object the child listeners just filled, not a copy.
				tapas.add(tapa);
			}
		});
		channel.getChild("nombre").setEndTextElementListener(
				new EndTextElementListener() {
					public void end(String body) {
						tapa.setNombre(body);
					}
				});
		channel.getChild("img").setEndTextElementListener(
				new EndTextElementListener() {
					public void end(String body) {
						tapa.setArchivo(body);
					}
				});
		channel.getChild("proporcion").setEndTextElementListener(
				new EndTextElementListener() {
					public void end(String body) {
						tapa.setProporcion(body);
					}
				});
		channel.getChild("red").setEndTextElementListener(
				new EndTextElementListener() {
					public void end(String body) {
						tapa.setColorTextoR(body);
					}
				});
		channel.getChild("green").setEndTextElementListener(
				new EndTextElementListener() {
					public void end(String body) {
						tapa.setColorTextoG(body);
					}
				});
		channel.getChild("blue").setEndTextElementListener(
				new EndTextElementListener() {
					public void end(String body) {
						tapa.setColorTextoB(body);
					}
				});
		channel.getChild("fuente").setEndTextElementListener(
				new EndTextElementListener() {
					public void end(String body) {
						tapa.setFuente(body);
					}
				});
		channel.getChild("tipo").setEndTextElementListener(
				new EndTextElementListener() {
					public void end(String body) {
						tapa.setTipo(body);
					}
				});
		channel.getChild("fotos").setEndTextElementListener(
				new EndTextElementListener() {
					public void end(String body) {
						tapa.setFotos(body);
					}
				});
		try {			
			// The root's content handler drives every listener registered above, and the input is
			// decoded as UTF-8. Any parse or I/O error is rethrown unchecked, so the caller never
			// receives a partial list.
			Xml.parse(parseUrl, Xml.Encoding.UTF_8, root.getContentHandler());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Empty when the stream has no matching tapa elements.
		return tapas;
	}
}
