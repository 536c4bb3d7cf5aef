/*
 * Checks that ObjectSerializer's serialize and then deserialize give back an equal order list,
 * with a non-ASCII file path among the values; the Robolectric runner provides the Android
 * classes.
 */
package com.aldenix.snappybook;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectSerializerTest {
    @Test
    public void orderSurvivesTheRoundTrip() throws Exception {
        ArrayList<Map<String, String>> pedido = new ArrayList<>();
        Map<String, String> foto = new HashMap<>();
        foto.put("url", "/sdcard/DCIM/ñandú.jpg");
        foto.put("cantidad", "3");
        pedido.add(foto);
        assertEquals(pedido, ObjectSerializer.deserialize(ObjectSerializer.serialize(pedido)));
    }
}
