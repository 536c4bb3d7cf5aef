/*
 * Adds nothing to LinearLayoutManager. Its one-argument constructor gives the default vertical,
 * top-to-bottom orientation.
 */
package com.aldenix.snappybook.NuevoLibro;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list of the book's spreads.
 */
public class CustomGridLayoutManager extends LinearLayoutManager {

    public CustomGridLayoutManager(Context context) {
        super(context);
    }
}
