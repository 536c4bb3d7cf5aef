/*
 * Turns an internal order id into a short display name, and records a store order in Firebase
 * Realtime Database tagged with the store name from the Singleton and the device's model, OS
 * release and instance token.
 */
package com.aldenix.snappybook;

import android.os.Build;
import android.util.Log;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.aldenix.snappybook.Firebase.PedidoTienda;

public class TiendaUtils {

    public TiendaUtils(){

    }

    /**
     * Checks run in order and the first matching substring wins; most branches take the last
     * underscore-separated segment as the size, e.g. "x_canvas_30x40" gives "Canvas 30x40", and an
     * id matching nothing is returned unchanged.
     */
    public String getNombreComercial(String idAPetición){
        Log.i("get nombre comercial", idAPetición);
        String nombre = "";
        if(idAPetición.contains("libroiphone") && idAPetición.contains("13x13")){
            nombre = "Libro 13x13";
        }else if(idAPetición.contains("libroiphone") && idAPetición.contains("20x20")){
            nombre = "Libro 20x20";
        }else if(idAPetición.contains("copia")){
            nombre = "Copia " + idAPetición.split("_")[idAPetición.split("_").length-1];
        }else if(idAPetición.contains("canvas")){
            nombre = "Canvas " + idAPetición.split("_")[idAPetición.split("_").length-1];
        }else if(idAPetición.contains("poster")){
            // A poster id ending in "14x14" is shown as "Photog.30x30"; any other ending is shown
            // as it is.
            String medida = idAPetición.split("_")[idAPetición.split("_").length-1];
            if (medida.equals("14x14")){
                medida = "30x30";
            }

            nombre = "Photog." + medida;
        }else if(idAPetición.contains("impforex")){
            nombre = "Mosaico " + idAPetición.split("_")[idAPetición.split("_").length-1];
        }else if(idAPetición.contains("fundamovil")){
            nombre = "Fun. " + idAPetición.split("_")[idAPetición.split("_").length-1];
        }else if(idAPetición.contains("taza")){
            // Uses the second-to-last segment, so the id must contain at least one underscore,
            // e.g. "a_taza_blanca_x" gives "Taza blanca".
            nombre = "Taza " + idAPetición.split("_")[idAPetición.split("_").length-2];
        }else{
            nombre = idAPetición;
        }

        return nombre;
    }

    public void saveOnFirebase(String idAPetición, String dimensiones, String imagenes){
        // INICIALIZAR FIREBASE
        FirebaseDatabase mFirebaseDatabase;
        FirebaseInstanceId mFirebaseInstanceId;
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference reference = mFirebaseDatabase.getReference();
        mFirebaseInstanceId = FirebaseInstanceId.getInstance();
        String regId = mFirebaseInstanceId.getToken();

        PedidoTienda pedidoTienda = new PedidoTienda(idAPetición, dimensiones, Singleton.getInstance().getNombreTienda(),"android", imagenes, Build.MODEL, Build.VERSION.RELEASE, regId);
        // Writes under "Pedidos Tienda" keyed by the id, so a second save with the same id
        // replaces the earlier order; setValue runs asynchronously and no listener reports a
        // failure here.
        reference.child("Pedidos Tienda").child(idAPetición).setValue(pedidoTienda);

    }
}
