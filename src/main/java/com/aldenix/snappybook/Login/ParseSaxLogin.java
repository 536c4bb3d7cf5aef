/*
 * Logs in by fetching an XML reply from the stored URL through DataLoader.secureLoadData and
 * filling a Usuario from it. parse first registers SAX listeners on a "respuesta" root: the root's
 * start listener creates the Usuario, and each named child's end-text listener copies that
 * element's text into a setter. It then reads the whole response body into a string and hands it
 * to Xml.parse, which fires those listeners. The user field is shared between the listeners and
 * the return value, so the result is null whenever the root element is never reached.
 */
package com.aldenix.snappybook.Login;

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
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParseSaxLogin {

	/**
	 * Assigned only by the root start listener, so it stays null until a "respuesta" element is
	 * parsed; if parse runs again and the request fails, the object from the earlier call is
	 * returned.
	 */
	private Usuario user;
	private URL parseUrl;
    HttpClient client;
    HttpGet method;


	/**
	 * A malformed URL is only logged, which leaves parseUrl null; parse reads it without a check,
	 * so callers must pass a well-formed address.
	 */
	public ParseSaxLogin(String feedUrl) {

		try {
			this.parseUrl = new URL(feedUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	public Usuario parse() {

		//Establecer estructura XML
		RootElement root = new RootElement("respuesta");
		// The root start fires before any child end-text event, so every setter below has a fresh
		// Usuario to write into.
		root.setStartElementListener(new StartElementListener() {
			
			public void start(Attributes ts) {
				
				user = new Usuario();
			}
		});
		// Only direct children of the root with these exact names are mapped; other elements are
		// ignored, and a missing element leaves its field unset.
		root.getChild("codigo").setEndTextElementListener(new EndTextElementListener() {
				
			public void end(String body) {
				user.setCodigo(body);
			}
		});
		root.getChild("idinstalacion").setEndTextElementListener(new EndTextElementListener() {
			
			
			public void end(String body) {
				user.setIdInstalacion(body);
			}
		});
		root.getChild("usuario").setEndTextElementListener(
				new EndTextElementListener() {
					
					public void end(String body) {
						user.setUsuario(body);
					}
				});
		root.getChild("clave").setEndTextElementListener(
				new EndTextElementListener() {
					
					public void end(String body) {
						user.setClave(body);
					}
				});
		root.getChild("uidusuario").setEndTextElementListener(
				new EndTextElementListener() {
					
					public void end(String body) {
						user.setUidusuario(body);
					}
				});
		root.getChild("cod_facturacion").setEndTextElementListener(
				new EndTextElementListener() {
					
					public void end(String body) {
						user.setCod_facturacion(body);
					}
				});
		root.getChild("nut_tienda").setEndTextElementListener(
				new EndTextElementListener() {
					
					public void end(String body) {
						user.setNut_tienda(body);
					}
				});

		//Iniciar el parsing
		
		//HACER PETICION
		DataLoader dataLoader = new DataLoader();
		HttpResponse response = null;
		// Every failure here is logged and swallowed, so response stays null and the method falls
		// through to the early return below.
		try {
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
		// With no response the caller gets whatever user currently holds, which is null on a first
		// call.
		if (response == null) {
			return user;
		}
		
		
		StringBuilder respuesta = new StringBuilder();
	    respuesta.append("HEADERS:\n\n");
	    Header[] headers = response.getAllHeaders();
	    for (int i=0; i<headers.length; i++) {
	    	Header header = headers[i];
		    respuesta.append(header.getName());
		    respuesta.append(":\t");
		    respuesta.append(header.getValue());
		    respuesta.append("\n");
	    }
	    //Tambien necesitaremos el contenido o entidad de la respuesta
	    HttpEntity entity = response.getEntity();
		//Buffer para leer los datos recibidos
		BufferedReader buffer = null;
	    
	    // readLine drops line terminators, so lines are joined with nothing between them;
	    // whitespace between tags disappears harmlessly, but text spanning several lines is run
	    // together.
	    try {
	    	InputStream content = entity.getContent();
	        
	        //Creamos el objeto donde meteremos el contenido de la respuesta
	        StringBuilder contenido = new StringBuilder();
	        String line;
	        
	        //Creamos el buffer de lectura
	        buffer = new BufferedReader(new InputStreamReader(content));
	        
	        //Leemos la respuesta
	        while ((line = buffer.readLine()) != null) {
	        	contenido.append(line);
	        }
	        
	        buffer.close();
		    respuesta.append("\n\nCONTENT:\n\n");
		    respuesta.append(contenido.toString());
			try {
				// Parsing starts only after the body is fully read; on a SAXException the fields
				// already set before the error are kept and the partly filled user is returned.
				Xml.parse(contenido.toString(), root.getContentHandler());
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
