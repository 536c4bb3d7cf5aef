/*
 * Logs in against the same service in two steps and keeps the result. The button shows a blocking
 * progress dialog and starts Login. Login builds one URL with the encoded email and password and
 * asks first for the online software, and only if that succeeds for the XML one. onPostExecute
 * copies the session into the Singleton and the default SharedPreferences, so it outlives the
 * process, then returns RESULT_OK. Registration is started for a result, and a successful sign-up
 * closes this screen the same way.
 */
package com.aldenix.snappybook.Login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;

/**
 * Login with email and password. The same service answers once per software: "fotosMovilApp"
 * gives the installation of the online orders (idinstalacion) and "fotosMovilAppXML" that of the
 * XML orders (idinstalacionXML). The reply is read by ParseSaxLogin; codigo "0" means done, and
 * the screen closes with RESULT_OK. Registering (RegistroActivity) also logs in.
 */
public class LoginActivity extends SavedAppCompatActivity {

    static final String URL_LOGIN = "http://central.tienda-fotos.example/ArticulosService.1/app/loginusuario.html?nut=0RKFQ";
    /**
     * Request code for RegistroActivity, checked again in onActivityResult.
     */
    static final int REGISTRO = 1;

    EditText txtusuario, txtcontrasenia;
    /**
     * Created on each login tap, and dismissed when the task ends or the screen is destroyed.
     */
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Identifícate");

        txtusuario = findViewById(R.id.txtEmail);
        txtcontrasenia = findViewById(R.id.txtPassword);

        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog cannot be cancelled, so it stays over the screen until the request
                // finishes.
                pd = ProgressDialog.show(LoginActivity.this, null, "Comprobando datos...", true, false);
                new Login().execute(txtusuario.getText().toString(), txtcontrasenia.getText().toString());
            }
        });
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(LoginActivity.this, RegistroActivity.class), REGISTRO);
            }
        });
    }

    class Login extends AsyncTask<String, Void, Usuario[]> {

        @Override
        protected Usuario[] doInBackground(String... p) {
            String url = URL_LOGIN + "&usuario=" + Uri.encode(p[0]) + "&clave=" + Uri.encode(p[1]) + "&software=";
            Usuario user = new ParseSaxLogin(url + "fotosMovilApp").parse();
            // Wrong credentials or a failed request stop here, and the XML login is never
            // attempted.
            if (user == null || !"0".equals(user.getCodigo()))
                return null;
            // The second reply may be null. That case is handled when it is stored.
            return new Usuario[]{user, new ParseSaxLogin(url + "fotosMovilAppXML").parse()};
        }

        @Override
        protected void onPostExecute(Usuario[] u) {
            pd.dismiss();
            // Every failure, including a network error, is reported as wrong credentials.
            if (u == null) {
                Toast.makeText(LoginActivity.this, "Usuario o contraseña incorrectos", Toast.LENGTH_LONG).show();
                return;
            }
            Singleton s = Singleton.getInstance();
            s.setUsuario(u[0].getUsuario());
            s.setClave(u[0].getClave());
            s.setIdinstalacion(u[0].getIdInstalacion());
            // Without an XML installation, an empty string is stored instead of null.
            s.setIdinstalacionXML(u[1] != null ? u[1].getIdInstalacion() : "");
            s.setUidusuario(u[0].getUidusuario());
            s.setCodFacturacion(u[0].getCod_facturacion());
            s.setNutTiendaUsuario(u[0].getNut_tienda());

            // Copies the Singleton into the default preferences under these keys. commit writes
            // them synchronously on the main thread.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
            editor.putString("usuario", s.getUsuario());
            editor.putString("clave", s.getClave());
            editor.putString("idinstalacion", s.getIdinstalacion());
            editor.putString("idinstalacionXML", s.getIdinstalacionXML());
            editor.putString("uidusuario", s.getUidusuario());
            editor.putString("codFacturacion", s.getCodFacturacion());
            editor.putString("nutTienda", s.getNutTiendaUsuario());
            editor.commit();

            // Tells the caller that a session now exists.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new user is left logged in by the registration.
        if (requestCode == REGISTRO && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (pd != null)
            pd.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
