/*
 * Two-sided card template: its width and height plus the lists of Cara elements placed on side A
 * and side B.
 */
package com.aldenix.snappybook.Papeleria;

import java.util.List;

public class Diptico {

    double ancho;
    double alto;
    List<Cara> caraA;
    List<Cara> caraB;

    public Diptico(double ancho, double alto, List<Cara> caraA, List<Cara> caraB) {
        this.ancho = ancho;
        this.alto = alto;
        this.caraA = caraA;
        this.caraB = caraB;
    }
}
