/*
 * Immutable shipping option: the four values are set once in the constructor and kept as text, so
 * precio, min and max must be parsed by any code that does arithmetic on them.
 */
package com.aldenix.snappybook.Direcciones;

/**
 * A shipping option: type, price and delivery time in days (min to max).
 */
public class GastoEnvio {

    private String tipo, precio, min, max;

    public GastoEnvio(String tipo, String precio, String min, String max) {
        this.tipo = tipo;
        this.precio = precio;
        this.min = min;
        this.max = max;
    }

    public String getTipo() { return tipo; }
    public String getPrecio() { return precio; }
    public String getMin() { return min; }
    public String getMax() { return max; }
}
