package com.aldenix.snappybook.Producto;

/**
 * A product model of the configuration screen's list (PageIndicatorActivity names the type only).
 */
public class Modelo {
}
