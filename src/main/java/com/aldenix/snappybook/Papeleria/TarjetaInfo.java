/*
 * Holds what the user made of a card until Gson turns it into JSON. Gson skips static fields by
 * default, so PLACEHOLDERS never goes into the JSON. Fields left null, such as activa, color or
 * font before their setters run, are left out by Gson's default settings.
 */
package com.aldenix.snappybook.Papeleria;

import java.util.List;
import java.util.Map;

/**
 * What the user made of a business card, passed to the summary as Gson JSON: the texts of the
 * front's fields, the front photo and the back photos (each a map with "url" and "editada"), and
 * the chosen template, colour and font.
 */
public class TarjetaInfo {

    /** Hints of the front's text fields, by field order. */
    private static final String[] PLACEHOLDERS = {"Nombre y apellidos", "Cargo", "Empresa", "Dirección",
            "Código postal y ciudad", "Teléfono", "Móvil", "Fax", "Email", "Web", "Otros datos"};

    /**
     * textos[i] is the text of the field whose hint is PLACEHOLDERS[i], so there are 11 positions.
     */
    private String[] textos;
    private Map<String, String> imageAnverso;
    private List<Map<String, String>> imageReverso;
    private String activa, color, font;

    public TarjetaInfo(String[] textos, Map<String, String> imageAnverso, List<Map<String, String>> imageReverso) {
        this.textos = textos;
        this.imageAnverso = imageAnverso;
        this.imageReverso = imageReverso;
    }

    public String[] getTextos() { return textos; }
    public void setTextos(String[] textos) { this.textos = textos; }
    public Map<String, String> getImageAnverso() { return imageAnverso; }
    public void setImageAnverso(Map<String, String> imageAnverso) { this.imageAnverso = imageAnverso; }
    public List<Map<String, String>> getImageReverso() { return imageReverso; }
    public void setImageReverso(List<Map<String, String>> imageReverso) { this.imageReverso = imageReverso; }
    public void setActiva(String activa) { this.activa = activa; }
    public void setColor(String color) { this.color = color; }
    public String getColor() { return color; }
    public String getFont() { return font; }
    public void setFont(String font) { this.font = font; }
    /**
     * This returns the shared static array itself, so changing an element changes the hints for
     * every TarjetaInfo.
     */
    public String[] getPlaceholders() { return PLACEHOLDERS; }
}
