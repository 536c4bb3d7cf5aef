/*
 * Holds the string properties of one book cover: name, file, the text colour as separate R, G and
 * B strings, font, photos, type and proportion. ParseSaxTapas fills a Tapa through the setters.
 * Parcelable lets a Tapa travel in an Intent or Bundle, and writeToParcel and the private Parcel
 * constructor must handle the nine fields in the same order.
 */
package com.aldenix.snappybook.Libro;

import android.os.Parcel;
import android.os.Parcelable;

public class Tapa implements Parcelable{
	
	private String nombre;
	private String archivo;
	private String colorTextoR;
	private String colorTextoG;
	private String colorTextoB;
	private String fuente;
	private String fotos;
	private String tipo;
	private String proporcion;
	
	/**
	 * Android needs this static CREATOR to rebuild Tapa objects from a Parcel; it delegates to the
	 * private constructor.
	 */
	public static final Parcelable.Creator<Tapa> CREATOR = new Parcelable.Creator<Tapa>() {
            @Override
            public Tapa createFromParcel(Parcel p)
            {
                return new Tapa(p);
            }
            @Override
            public Tapa[] newArray(int p)
            {
                return new Tapa[p];
            }
        };
	
	
	public Tapa(){
		
	}
	
	public Tapa(String nombre, String path, String archivo, String colorR, String colorG, String colorB, String fuente, String fotos, String tipo, String proporcion){
		this.nombre = nombre;		
		this.archivo = archivo;
		this.colorTextoR = colorR;
		this.colorTextoG = colorG;
		this.colorTextoB = colorB;
		this.fuente = fuente;
		this.fotos = fotos;
		this.tipo= tipo;	
		this.proporcion = proporcion;
	}
	
	
	/**
	 * Reads in exactly the order writeToParcel writes. Reordering either side would shift values
	 * into the wrong fields without raising any error.
	 */
	private Tapa(Parcel p){
		nombre = p.readString();		
		archivo = p.readString();
		colorTextoR = p.readString();
		colorTextoG = p.readString();
		colorTextoB = p.readString();
		fuente = p.readString();
		fotos = p.readString();
		tipo= p.readString();
		proporcion = p.readString();
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	

	public String getArchivo() {
		return archivo;
	}

	public void setArchivo(String archivo) {
		this.archivo = archivo;
	}

	
	public String getColorTextoR() {
		return colorTextoR;
	}

	public void setColorTextoR(String colorTexto) {
		this.colorTextoR = colorTexto;
	}

	public String getColorTextoG() {
		return colorTextoG;
	}

	public void setColorTextoG(String colorTextoG) {
		this.colorTextoG = colorTextoG;
	}

	public String getColorTextoB() {
		return colorTextoB;
	}

	public void setColorTextoB(String colorTextoB) {
		this.colorTextoB = colorTextoB;
	}

	public String getFuente() {
		return fuente;
	}

	public void setFuente(String fuente) {
		this.fuente = fuente;
	}

	public String getFotos() {
		return fotos;
	}

	/**
	 * Stores the given text as is; nothing here parses it as a number.
	 */
	public void setFotos(String numFotos) {
		this.fotos = numFotos;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}	

	public String getProporcion() {
		return proporcion;
	}

	public void setProporcion(String proporcion) {
		this.proporcion = proporcion;
	}

	/**
	 * Zero declares no special contents such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel p, int flags)
    {
		p.writeString(nombre);
		p.writeString(archivo);
		p.writeString(colorTextoR);
		p.writeString(colorTextoG);
		p.writeString(colorTextoB);
		p.writeString(fuente);
		p.writeString(fotos);
		p.writeString(tipo);	
		p.writeString(proporcion);
    }
	
}
