/*
 * doInBackground keeps the typed credentials and parses the reply from the given URL.
 * onPostExecute, which runs on the main thread, fills the Singleton and closes the registration
 * screen.
 */
package com.aldenix.snappybook.Login;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.aldenix.snappybook.Singleton;

/**
 * Sends the sign-up request and, when it succeeds, leaves the new user logged in.
 * Run with (url of altausuario.html, software, usuario, clave). The reply has the login's form
 * (respuesta: codigo, idinstalacion, usuario, clave, uidusuario, cod_facturacion, nut_tienda);
 * codigo "0" means done. The session goes into the Singleton, which the activity's onPause saves to
 * the preferences, and the screen closes with RESULT_OK.
 */
public class AltaUsuario extends AsyncTask<String, Void, Usuario> {

    RegistroActivity activity;
    String software, usuario, clave;

    public AltaUsuario(RegistroActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Usuario doInBackground(String... params) {
        // params[0] is the full request URL, already built by the caller. The other three are kept
        // so onPostExecute can fall back on them.
        software = params[1];
        usuario = params[2];
        clave = params[3];
        return new ParseSaxLogin(params[0]).parse();
    }

    @Override
    protected void onPostExecute(Usuario user) {
        // The dialog is dismissed first, so it also goes away on failure.
        activity.pd.dismiss();
        if (user == null || !"0".equals(user.getCodigo())) {
            Toast.makeText(activity, "No se pudo completar el registro", Toast.LENGTH_LONG).show();
            return;
        }
        Singleton s = Singleton.getInstance();
        s.setSoftware(software);
        // Values from the reply take priority. When the reply leaves out usuario or clave, the
        // typed ones are stored instead.
        s.setUsuario(user.getUsuario() != null ? user.getUsuario() : usuario);
        s.setClave(user.getClave() != null ? user.getClave() : clave);
        s.setIdinstalacion(user.getIdInstalacion());
        s.setUidusuario(user.getUidusuario());
        s.setCodFacturacion(user.getCod_facturacion());
        s.setNutTiendaUsuario(user.getNut_tienda());

        // Only reached on success. A failed sign-up returns earlier and never gets here.
        activity.darAltaMailJet();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
