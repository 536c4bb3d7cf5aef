/*
 * Drives the account flows end to end under Robolectric. Screens are opened by tapping, a finished
 * screen's result is handed back to the screen that started it by hand, and server replies are
 * awaited with esperar. Accounts are made directly over HTTP, and the menu is brought back to the
 * foreground so it rebuilds its side menu. What the server stored is read from static fields of
 * its classes in the system class loader. The login state lives both in the Singleton and in the
 * default shared preferences, which is why reiniciarProceso can drop the first and still expect a
 * session.
 */
package com.aldenix.snappybook.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.aldenix.snappybook.AppTest;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.Escaparate.MenuActivity;
import com.aldenix.snappybook.Scan.ScanActivity;
import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up, login, logout and the shop association, from the menu, against the stand-in server. */
public class UsuarioTest extends AppTest {

    /** Side menu, login screen, sign-up form; the new user comes back to the menu logged in. */
    @Test
    public void registro() throws Exception {
        ActivityController<MenuActivity> menu = abrirApp();
        LoginActivity login = aLogin(menu);
        // button2 on the login screen opens the sign-up form.
        login.findViewById(R.id.button2).performClick();
        // The request is kept so the sign-up result can later be delivered to the login screen as
        // the answer to this very intent.
        Intent aRegistro = shadowOf(login).peekNextStartedActivity();
        RegistroActivity alta = siguiente(login, RegistroActivity.class);
        // button2 on the form opens a list dialog, and its entry at position 1 opens the terms
        // screen.
        alta.findViewById(R.id.button2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        PoliticaActivity terminos = siguiente(alta, PoliticaActivity.class);
        assertEquals(alta.getString(R.string.terminos), ((TextView) terminos.findViewById(R.id.texto)).getText().toString());
        // rellenar also turns switch1 on; switch2 is turned on as well, and the last check expects
        // the address in the server's newsletter list.
        rellenar(alta, "ana@correo.example", "ana@correo.example", "secreto1");
        ((SwitchCompat) alta.findViewById(R.id.switch2)).setChecked(true);
        alta.findViewById(R.id.button1).performClick();
        // The form finishes only once the server has accepted the sign-up, so the test polls for
        // it.
        esperar(alta::isFinishing);
        // Robolectric does not route results between activities by itself, so the sign-up result
        // code is passed to the login screen by hand, which then finishes on it.
        shadowOf(login).receiveResult(aRegistro, shadowOf(alta).getResultCode(), null);
        assertTrue(login.isFinishing());
        // Restarting the menu makes it rebuild the side menu, whose nav_usuario item then shows
        // the new user's address.
        volver(menu);
        assertEquals("ana@correo.example", item(menu.get(), R.id.nav_usuario));
        // The newsletter subscription may reach the server after the screens close, so it is
        // polled rather than asserted once.
        esperar(() -> ((List<?>) servidor("Usuarios", "newsletter")).contains("ana@correo.example"));
    }

    /** A registered user logs in from the side menu, and is still logged in when the app starts again. */
    @Test
    public void login() throws Exception {
        // The account is made straight at the server, so only the login itself goes through the
        // screens.
        alta("luis@correo.example", "clave123");
        ActivityController<MenuActivity> menu = abrirApp();
        LoginActivity login = aLogin(menu);
        conectar(login, "luis@correo.example", "clave123");
        esperar(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        volver(menu);
        assertEquals("luis@correo.example", item(menu.get(), R.id.nav_usuario));
        // The menu is destroyed and the Singleton dropped, so the next menu can only find the user
        // through the preferences.
        menu.pause().stop().destroy();
        reiniciarProceso();
        assertEquals("luis@correo.example", item(abrirApp().get(), R.id.nav_usuario));
    }

    /** Side menu: a shop associated by its QR is kept by the server across logout and login, then dissociated. */
    @Test
    public void tienda() throws Exception {
        alta("rosa@correo.example", "clave123");
        ActivityController<MenuActivity> menu = abrirApp();
        LoginActivity login = aLogin(menu);
        conectar(login, "rosa@correo.example", "clave123");
        esperar(login::isFinishing);
        volver(menu);
        // With no shop associated, the QR item offers to associate.
        assertEquals("Asociar a tienda", item(menu.get(), R.id.nav_qr));

        lateral(menu.get(), R.id.nav_qr);
        ScanActivity scan = siguiente(menu.get(), ScanActivity.class);
        // The menu is stopped because the scanner now covers it; volver later restarts it from
        // this state.
        menu.stop();
        // The QR text is split at the underscore: the question shows the part after it, and
        // accepting stores the part before it, T0042, as nutTienda.
        scan.onQRCodeRead("T0042_Fotos Centro", null);
        AlertDialog pregunta = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) pregunta.findViewById(android.R.id.message)).getText().toString().contains("Fotos Centro"));
        pregunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar(scan::isFinishing);
        assertEquals("T0042", prefs().getString("nutTienda", null));
        volver(menu);
        assertEquals("Desasociar de tienda", item(menu.get(), R.id.nav_qr));

        // Logging out opens the login screen, removes the nav_usuario item and leaves usuario as
        // an empty string in the preferences.
        lateral(menu.get(), R.id.nav_logout);
        login = siguiente(menu.get(), LoginActivity.class);
        volver(menu.stop());
        assertNull(item(menu.get(), R.id.nav_usuario));
        assertEquals("", prefs().getString("usuario", null));
        // The login screen covers the menu again, so the menu is paused and stopped before logging
        // back in.
        menu.pause().stop();
        conectar(login, "rosa@correo.example", "clave123");
        esperar(login::isFinishing);
        volver(menu);
        // After the new login the menu still offers to dissociate, so the association outlived the
        // logout.
        assertEquals("Desasociar de tienda", item(menu.get(), R.id.nav_qr));

        // Tapping the item while associated dissociates. nutTienda goes back to 0RKFQ, the same
        // nut alta sends at sign-up, and the server's TiendasUsuario.tiendas has no entry for the
        // user's uid.
        lateral(menu.get(), R.id.nav_qr);
        esperar(() -> "0RKFQ".equals(prefs().getString("nutTienda", null)));
        assertNull(((Map<?, ?>) servidor("TiendasUsuario", "tiendas")).get(Singleton.getInstance().getUidusuario()));
        // A scanner screen is also started by the tap; it is closed unused.
        siguiente(menu.get(), ScanActivity.class).finish();
        volver(menu.stop());
        assertEquals("Asociar a tienda", item(menu.get(), R.id.nav_qr));
    }

    /** A wrong password is refused with a message, and nobody is logged in. */
    @Test
    public void loginRechazado() throws Exception {
        alta("eva@correo.example", "clave123");
        // Built on its own, not from the menu, since no result has to be delivered anywhere.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        conectar(login, "eva@correo.example", "otra");
        // The refusal comes from the server, so the toast appears only after the reply.
        esperar(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Usuario o contraseña incorrectos", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // Nobody logged in shows as an empty user name in the Singleton, not as null.
        assertEquals("", Singleton.getInstance().getUsuario());
    }

    /** The sign-up form's own checks send nothing; an email already registered is refused by the server. */
    @Test
    public void registroRechazado() throws Exception {
        alta("pepe@correo.example", "clave123");
        RegistroActivity alta = Robolectric.buildActivity(RegistroActivity.class).setup().visible().get();
        // Mismatched addresses are refused on the device, with a toast.
        rellenar(alta, "pepe@correo.example", "pepe@otro.example", "clave123");
        alta.findViewById(R.id.button1).performClick();
        assertEquals("Los emails no coinciden", ShadowToast.getTextOfLatestToast());
        // "corta" has 5 characters, one short of the 6 the form requires.
        rellenar(alta, "pepe@correo.example", "pepe@correo.example", "corta");
        alta.findViewById(R.id.button1).performClick();
        assertEquals("La contraseña debe tener al menos 6 caracteres", ShadowToast.getTextOfLatestToast());
        // No progress dialog was ever created, so neither refused form reached the server.
        assertNull(alta.pd);
        // A valid form with an address already registered gets as far as the server: the progress
        // dialog shows, is dismissed on the reply, and the form stays open.
        rellenar(alta, "pepe@correo.example", "pepe@correo.example", "otraclave");
        alta.findViewById(R.id.button1).performClick();
        esperar(() -> !alta.pd.isShowing());
        assertEquals("No se pudo completar el registro", ShadowToast.getTextOfLatestToast());
        assertFalse(alta.isFinishing());
    }

    /** Signs a user up at the server, as the sign-up form does. */
    public static void alta(String email, String clave) throws Exception {
        // Opening and closing the stream sends the GET; the reply body is not read.
        new URL("http://central.tienda-fotos.example/ArticulosService.1/app/altausuario.html?nut=0RKFQ&usuario="
                + email + "&clave=" + clave + "&email=" + email).openStream().close();
    }

    /** The user comes back to the menu and waits for the list it loads again. */
    static void volver(ActivityController<MenuActivity> menu) throws Exception {
        // restart, start and resume replay a return to the foreground from stopped; lista then
        // waits for the menu's list to load again.
        lista(menu.restart().start().resume().get());
    }

    /** The process ends: only the preferences remain. */
    static void reiniciarProceso() throws Exception {
        // mInstance is static, so clearing it makes the next getInstance build a fresh Singleton
        // with nothing in memory.
        Field f = Singleton.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Side menu → login screen; the menu goes to the background. */
    static LoginActivity aLogin(ActivityController<MenuActivity> menu) {
        lateral(menu.get(), R.id.nav_login);
        LoginActivity login = siguiente(menu.get(), LoginActivity.class);
        // The menu is stopped because the login screen now covers it; callers bring it back with
        // volver.
        menu.stop();
        return login;
    }

    /** A tap on an item of the side menu. */
    public static void lateral(MenuActivity m, int id) {
        ((NavigationView) m.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    /**
     * Types the credentials and presses button1, which sends them. The answer arrives later, so
     * callers wait with esperar.
     */
    public static void conectar(LoginActivity l, String email, String clave) {
        ((EditText) l.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) l.findViewById(R.id.txtPassword)).setText(clave);
        l.findViewById(R.id.button1).performClick();
    }

    /**
     * Overwrites all three fields on each call and turns switch1 on every time, so calls differ
     * only in the texts.
     */
    static void rellenar(RegistroActivity a, String email, String repite, String clave) {
        ((EditText) a.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) a.findViewById(R.id.txtRepeatEmail)).setText(repite);
        ((EditText) a.findViewById(R.id.txtPassword)).setText(clave);
        ((SwitchCompat) a.findViewById(R.id.switch1)).setChecked(true);
    }

    /** The title of a side menu item (nav_usuario: the user's name), or null when the menu lacks it. */
    static String item(MenuActivity m, int id) {
        // findItem gives null for an item the menu does not have, for example nav_usuario after
        // logout.
        android.view.MenuItem i = ((NavigationView) m.findViewById(R.id.nav_view)).getMenu().findItem(id);
        return i == null ? null : String.valueOf(i.getTitle());
    }

    /**
     * These are the preferences where the checks find usuario and nutTienda.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** What the stand-in server keeps (it lives in the system class loader, outside the sandbox). */
    static Object servidor(String clase, String campo) throws Exception {
        // The field is static, so it is read with a null target.
        Field f = ClassLoader.getSystemClassLoader().loadClass("stubserver." + clase).getDeclaredField(campo);
        f.setAccessible(true);
        return f.get(null);
    }
}
