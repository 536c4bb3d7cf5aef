/*
 * Reacts to Wi-Fi network broadcasts: when a connection is up and Wi-Fi is enabled it passes the
 * current SSID to WifiUtils.getDatos to look up the store, and in every other case that carries
 * network info it blanks the store name and code held in the Singleton.
 */
package com.aldenix.snappybook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class WifiReceiver extends BroadcastReceiver {
    WifiUtils wifiUtils;
    public WifiReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Intents without this extra are ignored, leaving the Singleton as it was.
        NetworkInfo netInfo = intent
                .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (netInfo != null) {
            NetworkInfo.State wifiState = netInfo.getState();
            if (wifiState == NetworkInfo.State.CONNECTED) {
                if(netInfo.isConnected()) {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager.isWifiEnabled()) {
                        String wifiSSID = wifiManager.getConnectionInfo().getSSID();
                        // Built without a Context, so no listener is attached and only the
                        // SSID-driven path of WifiUtils runs; the SSID may still carry quotes,
                        // which getDatos removes.
                        wifiUtils = new WifiUtils();
                        wifiUtils.getDatos(wifiSSID);
                        Log.i("conectado", "wifi");
                    }else{
                        String wifiSSID = wifiManager.getConnectionInfo().getSSID();
                        Singleton.getInstance().setNombreTienda("");
                        Singleton.getInstance().setNutTienda("");
                        Log.i("desconectado", "wifi");
                    }
                }else{
                    Singleton.getInstance().setNombreTienda("");
                    Singleton.getInstance().setNutTienda("");
                    Log.i("desconectado", "wifi");
                }
            } else {
                Singleton.getInstance().setNombreTienda("");
                Singleton.getInstance().setNutTienda("");
                Log.i("desconectado", "wifi");
            }
        }

    }
}
