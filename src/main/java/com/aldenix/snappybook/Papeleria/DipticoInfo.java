/*
 * Carries the user's card content between screens as Gson JSON: cover and interior image paths,
 * interior text, font, text colour and the selected template index. The constructor sets only the
 * three content fields. Font and color stay null and activa stays 0 until their setters run or
 * Gson fills them from JSON.
 */
package com.aldenix.snappybook.Papeleria;

public class DipticoInfo {

    String imagePortada;
    String imageInterior;
    String textInterior;
    String font;
    String color;
    int activa;

    public DipticoInfo(String imagePortada, String imageInterior, String textInterior) {
        this.imagePortada = imagePortada;
        this.imageInterior = imageInterior;
        this.textInterior = textInterior;
    }

    public String getImagePortada() {
        return imagePortada;
    }

    public void setImagePortada(String imagePortada) {
        this.imagePortada = imagePortada;
    }

    public String getImageInterior() {
        return imageInterior;
    }

    public void setImageInterior(String imageInterior) {
        this.imageInterior = imageInterior;
    }

    public String getTextInterior() {
        return textInterior;
    }

    public void setTextInterior(String textInterior) {
        this.textInterior = textInterior;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setActiva(int activa) {
        this.activa = activa;
    }

    public String getFont() {
        return font;
    }

    public String getColor() {
        return color;
    }

    public int getActiva() {
        return activa;
    }
}
