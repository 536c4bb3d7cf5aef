/*
 * Holds the text and layout settings of one item as fourteen string fields and lets it travel
 * between Android components as a Parcelable. It can be filled through the full constructor or the
 * setters, then flattened by writeToParcel and rebuilt by CREATOR, which calls the private Parcel
 * constructor. Both of those write and read the fields in the same fixed sequence, so any field
 * that is added or moved must change in both places at once.
 */
package com.aldenix.snappybook.CajaRegalo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every value, including sizes, positions and rotation, is kept as a String; nothing here parses
 * or checks them, so callers must convert and validate them.
 */
public class Caja implements Parcelable {
    private String nombre;
    private String modelo;
    private String archivo;
    private String colorTextoR;
    private String colorTextoG;
    private String colorTextoB;
    private String fuente;
    private String tamFuente;
    private String posDeX;
    private String posDeY;
    private String posParaX;
    private String posParaY;
    private String rotacion;
    private String para;

    /**
     * Leaves every field null; the setters fill it afterwards.
     */
    public Caja(){}

    /**
     * Arguments map one-to-one, in declaration order, onto the fields; with fourteen arguments of
     * the same type a swapped pair still compiles, so check the order when calling.
     */
    public Caja(String nombre, String modelo, String archivo, String colorTextoR, String colorTextoG, String colorTextoB, String fuente, String tamFuente, String posDeX, String posDeY, String posParaX, String posParaY, String rotacion, String para){
        this.nombre = nombre;
        this.modelo = modelo;
        this.archivo = archivo;
        this.colorTextoR = colorTextoR;
        this.colorTextoG = colorTextoG;
        this.colorTextoB = colorTextoB;
        this.fuente = fuente;
        this.tamFuente = tamFuente;
        this.posDeX = posDeX;
        this.posDeY = posDeY;
        this.posParaX = posParaX;
        this.posParaY = posParaY;
        this.rotacion = rotacion;
        this.para = para;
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

    public void setColorTextoR(String colorTextoR) {
        this.colorTextoR = colorTextoR;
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

    public String getTamFuente() {
        return tamFuente;
    }

    public void setTamFuente(String tamFuente) {
        this.tamFuente = tamFuente;
    }

    public String getPosDeX() {
        return posDeX;
    }

    public void setPosDeX(String posDeX) {
        this.posDeX = posDeX;
    }

    public String getPosDeY() {
        return posDeY;
    }

    public void setPosDeY(String posDeY) {
        this.posDeY = posDeY;
    }

    public String getPosParaX() {
        return posParaX;
    }

    public void setPosParaX(String posParaX) {
        this.posParaX = posParaX;
    }

    public String getPosParaY() {
        return posParaY;
    }

    public void setPosParaY(String posParaY) {
        this.posParaY = posParaY;
    }

    public String getRotacion() {
        return rotacion;
    }

    public void setRotacion(String rotacion) {
        this.rotacion = rotacion;
    }

    public String getPara() {
        return para;
    }

    public void setPara(String para) {
        this.para = para;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay identical to the reads in the Parcel constructor, since a Parcel
        // stores values by position, not by name; writeString also accepts null, so unset fields
        // survive the round trip as null.
        dest.writeString(this.nombre);
        dest.writeString(this.modelo);
        dest.writeString(this.archivo);
        dest.writeString(this.colorTextoR);
        dest.writeString(this.colorTextoG);
        dest.writeString(this.colorTextoB);
        dest.writeString(this.fuente);
        dest.writeString(this.tamFuente);
        dest.writeString(this.posDeX);
        dest.writeString(this.posDeY);
        dest.writeString(this.posParaX);
        dest.writeString(this.posParaY);
        dest.writeString(this.rotacion);
        dest.writeString(this.para);
    }

    /**
     * Reached only through CREATOR; reads the fields back in the exact order writeToParcel wrote
     * them.
     */
    private Caja(Parcel in) {
        this.nombre = in.readString();
        this.modelo = in.readString();
        this.archivo = in.readString();
        this.colorTextoR = in.readString();
        this.colorTextoG = in.readString();
        this.colorTextoB = in.readString();
        this.fuente = in.readString();
        this.tamFuente = in.readString();
        this.posDeX = in.readString();
        this.posDeY = in.readString();
        this.posParaX = in.readString();
        this.posParaY = in.readString();
        this.rotacion = in.readString();
        this.para = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild Caja objects from a Parcel, so
     * it must keep the name CREATOR.
     */
    public static final Parcelable.Creator<Caja> CREATOR = new Parcelable.Creator<Caja>() {
        @Override
        public Caja createFromParcel(Parcel source) {
            return new Caja(source);
        }

        @Override
        public Caja[] newArray(int size) {
            return new Caja[size];
        }
    };
}
