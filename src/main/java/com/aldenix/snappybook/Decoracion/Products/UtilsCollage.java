/*
 * Supplies fixed layouts of photo slots for three collage formats, each returned as a new JSON
 * array of objects with x, y, w and h. Coordinates and sizes are stored as strings, so readers
 * must parse them as numbers. A slot has no identity other than its array index, so reordering
 * entries changes what any index-based reader gets. The methods share no state and can be called
 * in any order.
 */
package com.aldenix.snappybook.Decoracion.Products;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; each call builds fresh objects, so one caller's changes to a returned array
 * never reach another call's result.
 */
public class UtilsCollage {

    /**
     * Twelve equal 946-square slots in a grid of 3 columns by 4 rows, listed row by row from the
     * top left. Columns start at x 475, 1494 and 2518, leaving gaps of 73 and 78. Rows start every
     * 1000 in y from 788, leaving gaps of 54. The grid spans x 475 to 3464 and y 788 to 4734.
     */
    public JSONArray getPosiciones50x70() throws JSONException {

        JSONArray posicionesArray = new JSONArray();

        // First row, left column: index 0.
        JSONObject posicion0 = new JSONObject();
        posicion0.put("x","475");
        posicion0.put("y","788");
        posicion0.put("w","946");
        posicion0.put("h","946");
        posicionesArray.put(posicion0);


        JSONObject posicion1 = new JSONObject();
        posicion1.put("x","1494");
        posicion1.put("y","788");
        posicion1.put("w","946");
        posicion1.put("h","946");
        posicionesArray.put(posicion1);


        JSONObject posicion2 = new JSONObject();
        posicion2.put("x","2518");
        posicion2.put("y","788");
        posicion2.put("w","946");
        posicion2.put("h","946");
        posicionesArray.put(posicion2);

        // Second row begins here; y moves from 788 to 1788 while the three x values repeat.
        JSONObject posicion3 = new JSONObject();
        posicion3.put("x","475");
        posicion3.put("y","1788");
        posicion3.put("w","946");
        posicion3.put("h","946");
        posicionesArray.put(posicion3);

        JSONObject posicion4 = new JSONObject();
        posicion4.put("x","1494");
        posicion4.put("y","1788");
        posicion4.put("w","946");
        posicion4.put("h","946");
        posicionesArray.put(posicion4);

        JSONObject posicion5 = new JSONObject();
        posicion5.put("x","2518");
        posicion5.put("y","1788");
        posicion5.put("w","946");
        posicion5.put("h","946");
        posicionesArray.put(posicion5);

        // Third row at y 2788, indices 6 to 8.
        JSONObject posicion6 = new JSONObject();
        posicion6.put("x","475");
        posicion6.put("y","2788");
        posicion6.put("w","946");
        posicion6.put("h","946");
        posicionesArray.put(posicion6);

        JSONObject posicion7 = new JSONObject();
        posicion7.put("x","1494");
        posicion7.put("y","2788");
        posicion7.put("w","946");
        posicion7.put("h","946");
        posicionesArray.put(posicion7);

        JSONObject posicion8 = new JSONObject();
        posicion8.put("x","2518");
        posicion8.put("y","2788");
        posicion8.put("w","946");
        posicion8.put("h","946");
        posicionesArray.put(posicion8);

        // Last row at y 3788; its bottom edge is 3788 + 946 = 4734.
        JSONObject posicion9 = new JSONObject();
        posicion9.put("x","475");
        posicion9.put("y","3788");
        posicion9.put("w","946");
        posicion9.put("h","946");
        posicionesArray.put(posicion9);

        JSONObject posicion10 = new JSONObject();
        posicion10.put("x","1494");
        posicion10.put("y","3788");
        posicion10.put("w","946");
        posicion10.put("h","946");
        posicionesArray.put(posicion10);

        JSONObject posicion11 = new JSONObject();
        posicion11.put("x","2518");
        posicion11.put("y","3788");
        posicion11.put("w","946");
        posicion11.put("h","946");
        posicionesArray.put(posicion11);




        // Row r and column c map to index 3*r + c, so index 7 is row 2, column 2 at (1494, 2788).
        return posicionesArray;

    }

    /**
     * Ten square slots: eight small ones of 1010 and two large ones of 2070. A large slot spans
     * two small ones plus a 50 gap, 2*1010 + 50 = 2070. The top-left and bottom-right quarters
     * hold four small slots each, and the top-right and bottom-left quarters hold one large slot
     * each. Entries are not in reading order, so indices must be used as listed.
     */
    public JSONArray getPosiciones50x50() throws JSONException {

        JSONArray posicionesArray = new JSONArray();

        // Top-left quarter: indices 0, 1, 3 and 4. Index 3 lies to the right of index 4, not after
        // it in reading order.
        JSONObject posicion0 = new JSONObject();
        posicion0.put("x","400");
        posicion0.put("y","400");
        posicion0.put("w","1010");
        posicion0.put("h","1010");
        posicionesArray.put(posicion0);


        JSONObject posicion1 = new JSONObject();
        posicion1.put("x","1463");
        posicion1.put("y","400");
        posicion1.put("w","1010");
        posicion1.put("h","1010");
        posicionesArray.put(posicion1);


        // Index 2 is the large top-right slot, covering x 2530 to 4600 and y 400 to 2470.
        JSONObject posicion2 = new JSONObject();
        posicion2.put("x","2530");
        posicion2.put("y","400");
        posicion2.put("w","2070");
        posicion2.put("h","2070");
        posicionesArray.put(posicion2);

        JSONObject posicion3 = new JSONObject();
        posicion3.put("x","1463");
        posicion3.put("y","1463");
        posicion3.put("w","1010");
        posicion3.put("h","1010");
        posicionesArray.put(posicion3);

        // Step between small slots is 1463 - 400 = 1063, leaving a 53 gap.
        JSONObject posicion4 = new JSONObject();
        posicion4.put("x","400");
        posicion4.put("y","1463");
        posicion4.put("w","1010");
        posicion4.put("h","1010");
        posicionesArray.put(posicion4);

        // Bottom-right quarter: indices 5, 6, 8 and 9. Index 5 sits right of index 6, at y 2527
        // rather than 2530.
        JSONObject posicion5 = new JSONObject();
        posicion5.put("x","3592");
        posicion5.put("y","2527");
        posicion5.put("w","1010");
        posicion5.put("h","1010");
        posicionesArray.put(posicion5);

        JSONObject posicion6 = new JSONObject();
        posicion6.put("x","2530");
        posicion6.put("y","2530");
        posicion6.put("w","1010");
        posicion6.put("h","1010");
        posicionesArray.put(posicion6);

        // Index 7 is the large bottom-left slot, covering x 400 to 2470 and y 2530 to 4600.
        JSONObject posicion7 = new JSONObject();
        posicion7.put("x","400");
        posicion7.put("y","2530");
        posicion7.put("w","2070");
        posicion7.put("h","2070");
        posicionesArray.put(posicion7);

        JSONObject posicion8 = new JSONObject();
        posicion8.put("x","2530");
        posicion8.put("y","3592");
        posicion8.put("w","1010");
        posicion8.put("h","1010");
        posicionesArray.put(posicion8);

        JSONObject posicion9 = new JSONObject();
        posicion9.put("x","3592");
        posicion9.put("y","3592");
        posicion9.put("w","1010");
        posicion9.put("h","1010");
        posicionesArray.put(posicion9);

        // The layout runs from 400 on the left and top to 3592 + 1010 = 4602 on the right and
        // bottom.
        return posicionesArray;

    }

    /**
     * Twenty-nine equal 612-square slots in seven columns, listed left to right and each column
     * top to bottom. Column x values are 178, 850, 1521, 2194, 2867, 3539 and 4211, a step of
     * about 672 that leaves gaps of about 60; rows step by about 674. Columns hold 3, 4, 5, 5, 5,
     * 4 and 3 slots, and each outer column mirrors its partner's y values, so the outline is
     * symmetric about the middle column.
     */
    public JSONArray getPosicionesCorazon() throws JSONException {

        JSONArray posicionesArray = new JSONArray();

        // First column (x 178): indices 0 to 2, starting lower than its neighbour, at y 814.
        JSONObject posicion0 = new JSONObject();
        posicion0.put("x","178");
        posicion0.put("y","814");
        posicion0.put("w","612");
        posicion0.put("h","612");
        posicionesArray.put(posicion0);


        JSONObject posicion1 = new JSONObject();
        posicion1.put("x","178");
        posicion1.put("y","1488");
        posicion1.put("w","612");
        posicion1.put("h","612");
        posicionesArray.put(posicion1);


        JSONObject posicion2 = new JSONObject();
        posicion2.put("x","178");
        posicion2.put("y","2163");
        posicion2.put("w","612");
        posicion2.put("h","612");
        posicionesArray.put(posicion2);

        // Second column (x 850): indices 3 to 6, from y 509 to 2530.
        JSONObject posicion3 = new JSONObject();
        posicion3.put("x","850");
        posicion3.put("y","509");
        posicion3.put("w","612");
        posicion3.put("h","612");
        posicionesArray.put(posicion3);

        JSONObject posicion4 = new JSONObject();
        posicion4.put("x","850");
        posicion4.put("y","1183");
        posicion4.put("w","612");
        posicion4.put("h","612");
        posicionesArray.put(posicion4);

        JSONObject posicion5 = new JSONObject();
        posicion5.put("x","850");
        posicion5.put("y","1857");
        posicion5.put("w","612");
        posicion5.put("h","612");
        posicionesArray.put(posicion5);

        JSONObject posicion6 = new JSONObject();
        posicion6.put("x","850");
        posicion6.put("y","2530");
        posicion6.put("w","612");
        posicion6.put("h","612");
        posicionesArray.put(posicion6);

        // Third column (x 1521): indices 7 to 11, reaching down to y 3205.
        JSONObject posicion7 = new JSONObject();
        posicion7.put("x","1521");
        posicion7.put("y","509");
        posicion7.put("w","612");
        posicion7.put("h","612");
        posicionesArray.put(posicion7);

        JSONObject posicion8 = new JSONObject();
        posicion8.put("x","1521");
        posicion8.put("y","1183");
        posicion8.put("w","612");
        posicion8.put("h","612");
        posicionesArray.put(posicion8);

        JSONObject posicion9 = new JSONObject();
        posicion9.put("x","1521");
        posicion9.put("y","1857");
        posicion9.put("w","612");
        posicion9.put("h","612");
        posicionesArray.put(posicion9);

        JSONObject posicion10 = new JSONObject();
        posicion10.put("x","1521");
        posicion10.put("y","2530");
        posicion10.put("w","612");
        posicion10.put("h","612");
        posicionesArray.put(posicion10);

        JSONObject posicion11 = new JSONObject();
        posicion11.put("x","1521");
        posicion11.put("y","3205");
        posicion11.put("w","612");
        posicion11.put("h","612");
        posicionesArray.put(posicion11);

        // Middle column (x 2194): indices 12 to 16. It starts one row lower, at 1183, and ends
        // lowest, at 3880, so its bottom edge is 3880 + 612 = 4492.
        JSONObject posicion12 = new JSONObject();
        posicion12.put("x","2194");
        posicion12.put("y","1183");
        posicion12.put("w","612");
        posicion12.put("h","612");
        posicionesArray.put(posicion12);

        JSONObject posicion13 = new JSONObject();
        posicion13.put("x","2194");
        posicion13.put("y","1857");
        posicion13.put("w","612");
        posicion13.put("h","612");
        posicionesArray.put(posicion13);

        JSONObject posicion14 = new JSONObject();
        posicion14.put("x","2194");
        posicion14.put("y","2530");
        posicion14.put("w","612");
        posicion14.put("h","612");
        posicionesArray.put(posicion14);

        JSONObject posicion15 = new JSONObject();
        posicion15.put("x","2194");
        posicion15.put("y","3205");
        posicion15.put("w","612");
        posicion15.put("h","612");
        posicionesArray.put(posicion15);

        JSONObject posicion16 = new JSONObject();
        posicion16.put("x","2194");
        posicion16.put("y","3880");
        posicion16.put("w","612");
        posicion16.put("h","612");
        posicionesArray.put(posicion16);

        // Fifth column (x 2867): indices 17 to 21, with the same y values as the third column.
        JSONObject posicion17 = new JSONObject();
        posicion17.put("x","2867");
        posicion17.put("y","509");
        posicion17.put("w","612");
        posicion17.put("h","612");
        posicionesArray.put(posicion17);

        JSONObject posicion18 = new JSONObject();
        posicion18.put("x","2867");
        posicion18.put("y","1183");
        posicion18.put("w","612");
        posicion18.put("h","612");
        posicionesArray.put(posicion18);

        JSONObject posicion19 = new JSONObject();
        posicion19.put("x","2867");
        posicion19.put("y","1857");
        posicion19.put("w","612");
        posicion19.put("h","612");
        posicionesArray.put(posicion19);

        JSONObject posicion20 = new JSONObject();
        posicion20.put("x","2867");
        posicion20.put("y","2530");
        posicion20.put("w","612");
        posicion20.put("h","612");
        posicionesArray.put(posicion20);

        JSONObject posicion21 = new JSONObject();
        posicion21.put("x","2867");
        posicion21.put("y","3205");
        posicion21.put("w","612");
        posicion21.put("h","612");
        posicionesArray.put(posicion21);

        // Sixth column (x 3539): indices 22 to 25, with the same y values as the second column.
        JSONObject posicion22 = new JSONObject();
        posicion22.put("x","3539");
        posicion22.put("y","509");
        posicion22.put("w","612");
        posicion22.put("h","612");
        posicionesArray.put(posicion22);

        JSONObject posicion23 = new JSONObject();
        posicion23.put("x","3539");
        posicion23.put("y","1183");
        posicion23.put("w","612");
        posicion23.put("h","612");
        posicionesArray.put(posicion23);

        JSONObject posicion24 = new JSONObject();
        posicion24.put("x","3539");
        posicion24.put("y","1857");
        posicion24.put("w","612");
        posicion24.put("h","612");
        posicionesArray.put(posicion24);

        JSONObject posicion25 = new JSONObject();
        posicion25.put("x","3539");
        posicion25.put("y","2530");
        posicion25.put("w","612");
        posicion25.put("h","612");
        posicionesArray.put(posicion25);

        // Last column (x 4211): indices 26 to 28, with the same y values as the first column; its
        // right edge is 4211 + 612 = 4823.
        JSONObject posicion26 = new JSONObject();
        posicion26.put("x","4211");
        posicion26.put("y","814");
        posicion26.put("w","612");
        posicion26.put("h","612");
        posicionesArray.put(posicion26);

        JSONObject posicion27 = new JSONObject();
        posicion27.put("x","4211");
        posicion27.put("y","1488");
        posicion27.put("w","612");
        posicion27.put("h","612");
        posicionesArray.put(posicion27);

        JSONObject posicion28 = new JSONObject();
        posicion28.put("x","4211");
        posicion28.put("y","2163");
        posicion28.put("w","612");
        posicion28.put("h","612");
        posicionesArray.put(posicion28);


        // Column start indices are 0, 3, 7, 12, 17, 22 and 26.
        return posicionesArray;

    }

}
