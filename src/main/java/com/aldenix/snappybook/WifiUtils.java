/*
 * Decides whether the current Wi-Fi belongs to the chain by looking for known fragments in its
 * SSID, then fills the Singleton with a store name and code. The code is the text after the single
 * underscore in the SSID; a five-character code starts an asynchronous store lookup over HTTP,
 * while anything else falls back to a fixed name and code. A listener, when one is given, is told
 * whether the network was recognised.
 */
package com.aldenix.snappybook;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;

public class WifiUtils {
    // se avisa al contexto que la implementa de si el wifi pertenece a Snappybook
    WifiListener wl;

    String NUT;
    Context context;

    /**
     * The context must implement WifiListener or the cast throws; the no-argument constructor
     * leaves both fields null, so getNombreWifi and getDatosWifi need this constructor.
     */
    public WifiUtils(Context ctx){
        wl = (WifiListener) ctx;
        context = ctx;
    }

    public WifiUtils(){

    }

    public interface WifiListener{
        public void wifiEnabled(Boolean enabled);
    }

    // fragmentos de nombre de wifi reconocidos
    String[] myArray = {"MAX"};


    public Boolean isEnabled(String SSID){
        // SSID es el nombre del wifi
        Singleton.getInstance().getUsuario();
        if(wifiPerteneceSnappybook(SSID)){
            if(wl != null) {
                wl.wifiEnabled(true);
            }
            return true;
        }else{
            if(wl != null) {
                wl.wifiEnabled(false);
            }
            return false;
        }
    }

    public Boolean wifiPerteneceSnappybook(String texto){
        // se comprueba en el array myArray y devuelve true o false
        for(int i=0;i<myArray.length;i++)
        {
            if(texto.contains(myArray[i]))
            {
                return true;
            }

        }
        return false;
    }

    public String getNombreWifi(){

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
        } else {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState());
                // OBTAINING_IPADDR also counts, so the name is returned while the address is still
                // being assigned; otherwise an empty string comes back, which getDatos treats as
                // unrecognised.
                if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    return wifiInfo.getSSID();
                }
            }
        }

        return "";
    }

    public void getDatosWifi(){
        String wifiName = getNombreWifi();

        getDatos(wifiName);
    }

    public void getDatos(String wifiName){
        if(isEnabled(wifiName)){
            // get NUT
            if(wifiName.startsWith("\"") && wifiName.endsWith("\"")){
                wifiName = wifiName.substring(1, wifiName.length()-1);
            }
            Log.i("nombre wifi", wifiName);
            String nut = getNUT(wifiName);
            // For example "MAX_AB12C" yields "AB12C" and a lookup, while "MAXHOME" or "MAX_A_B"
            // yield no code and take the fallback.
            if(nut.length()==5){
                // Stored before the task starts because onPostExecute reads NUT, not the lookup
                // argument.
                NUT = nut;
                getDatosTienda(nut);
            }else{
                String nombre = "Snappybook";
                String centralNut = "6GR7P";
                Singleton.getInstance().setNombreTienda(nombre);
                Singleton.getInstance().setNutTienda(centralNut);
            }
        }

    }

    public String getNUT(String wifiSSID){
        String[] tamTexto = wifiSSID.split("_");
        if(tamTexto.length==2){
            String nut = wifiSSID.split("_")[1];
            return nut;
        }
        return "";
    }

    public void getDatosTienda(String nut){
        // Parsear XML
        GetCentros getCentros = new GetCentros();
        getCentros.execute("http://catalogo.example/ArticulosService.1/app/getcentros.html?nut="+nut);
    }



    public class GetCentros extends AsyncTask<String, Integer, Object> {
        Tienda tienda;

        @Override
        protected Object doInBackground(String... params) {
            String link = params[0];
            ParseSaxTienda parseSaxTienda = new ParseSaxTienda(link);
            tienda = parseSaxTienda.parse();
            return tienda;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);

            // A failed parse leaves tienda null, and the Singleton then keeps its previous values.
            if(tienda != null) {
                String nombre = tienda.getNombre();
                String centralNut = NUT;
                Singleton.getInstance().setNombreTienda(nombre);
                Singleton.getInstance().setNutTienda(centralNut);
            }
        }

    }
}
