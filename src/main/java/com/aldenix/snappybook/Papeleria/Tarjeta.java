/*
 * Gson fills both lists. caraB is package-private with no getter, so only code in this package
 * reads it.
 */
package com.aldenix.snappybook.Papeleria;

import java.util.List;

/**
 * A business card template of templates_card.json (Gson): its front (caraA) and back (caraB) designs.
 */
public class Tarjeta {

    List<Cara> caraA;
    List<Cara> caraB;

    public List<Cara> getCaraA() { return caraA; }
}
