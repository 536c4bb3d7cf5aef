/*
 * Every screen test inherits a reset phone: storage card, permissions, network, camera and session
 * return to one known state before each test. The helpers then act as a user: an activity is taken
 * over from the intent its predecessor sent, after that one pauses, and waiting pumps the main
 * looper until a condition on the views holds.
 */
package com.aldenix.snappybook;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.aldenix.snappybook.Escaparate.MenuActivity;
import com.aldenix.snappybook.Slider.ScreenSlidePagerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import stubmedia.MediaStoreProvider;
import stubserver.StubServer;

/**
 * The phone every screen test runs on: the stand-in server, a storage card in target/sdcard that
 * starts empty, the permissions a user grants, the media provider, and a fresh session (Singleton).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    protected static final File TARJETA = new File("target/sdcard").getAbsoluteFile();

    @Before
    public void telefono() throws Exception {
        StubServer.start();
        if (System.getProperty("log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        // Emptied and recreated before being made the external storage, so no file from an earlier
        // test is seen.
        borrar(TARJETA);
        TARJETA.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(TARJETA.getPath()));
        // Granted on the shadow application, so the app's checks for these permissions succeed
        // throughout the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Every test starts on a network whose name has no MAX in it; a test needing a shop's
        // network calls wifi again.
        wifi("CASA");
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Clears Singleton's static mInstance by reflection, dropping whatever an earlier test
        // left in the session; it depends on that exact field name.
        Field f = Singleton.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The phone is on the Wi-Fi network with this name (a shop's has "MAX" in it). */
    public static void wifi(String ssid) {
        Context c = RuntimeEnvironment.getApplication();
        WifiManager wm = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
        // A connection info carrying the SSID is installed on the shadow WifiManager, so
        // getConnectionInfo returns it.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wm).setConnectionInfo(info);
        wm.setWifiEnabled(true);
        NetworkInfo red = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Sent sticky, so a receiver registered after this call still gets the connected Wi-Fi
        // state when it registers.
        c.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, red));
    }

    /**
     * Runs the main looper until the condition holds, its clock going on with the real one (so delayed
     * posts and animations run); background tasks run on their own threads.
     */
    public static void esperar(Callable<Boolean> condicion) throws Exception {
        // A 30-second wall-clock limit: a condition that never holds fails the test with an
        // AssertionError instead of hanging it.
        long fin = System.currentTimeMillis() + 30000;
        while (true) {
            // Each turn moves the main looper's clock on by 20 ms and runs what became due, so
            // delayed posts advance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condicion.call()) return;
            if (System.currentTimeMillis() > fin) throw new AssertionError("timed out waiting");
            // The real sleep gives background threads time to progress before the next check.
            Thread.sleep(20);
        }
    }

    /** The next activity the given one started, built and shown as the system would: the given one pauses first. */
    public static <T extends Activity> T siguiente(Activity desde, Class<T> clase) {
        return arrancar(desde, clase).get();
    }

    /** As siguiente, with the new activity's controller (to turn the phone). */
    public static <T extends Activity> ActivityController<T> arrancar(Activity desde, Class<T> clase) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be taken over once only.
        Intent i = shadowOf(desde).getNextStartedActivity();
        // Fails when nothing was started or the intent names another class; the message shows the
        // intent found, or null.
        if (i == null || !i.getComponent().getClassName().equals(clase.getName())) {
            throw new AssertionError("expected " + clase.getSimpleName() + ", started " + i);
        }
        // The source is paused only while still resumed, isResumed being read by reflection, so
        // the pause happens at most once.
        if (ReflectionHelpers.<Boolean>callInstanceMethod(desde, "isResumed")) InstrumentationRegistry.getInstrumentation().callActivityOnPause(desde);
        // setup creates, starts and resumes the activity and visible attaches its window, so views
        // are laid out and can be clicked.
        return Robolectric.buildActivity(clase, i).setup().visible();
    }

    /** Starts the app as a user does: the launcher loads the catalogue, its button opens the menu. */
    public static MenuActivity menu() throws Exception {
        return abrirApp().get();
    }

    /** As menu, with the menu's controller (to leave it and come back). */
    public static ActivityController<MenuActivity> abrirApp() throws Exception {
        ScreenSlidePagerActivity a = Robolectric.buildActivity(ScreenSlidePagerActivity.class).setup().visible().get();
        // Loading counts as over only when getLeyendo is FALSE; null still means loading.
        esperar(() -> Boolean.FALSE.equals(Singleton.getInstance().getLeyendo()));
        a.findViewById(R.id.button6).performClick();
        ActivityController<MenuActivity> menu = arrancar(a, MenuActivity.class);
        lista(menu.get());
        return menu;
    }

    /** Waits, as a user does, until the menu shows its list of products (it loads it at every start). */
    public static MenuActivity lista(MenuActivity m) throws Exception {
        RecyclerView lista = m.findViewById(R.id.LstOpciones);
        esperar(() -> lista.getVisibility() == View.VISIBLE && lista.getChildCount() > 1);
        return m;
    }

    /** A photo of the given size, in one colour, in a folder of the storage card (an album). */
    public static File foto(String album, String nombre, int ancho, int alto, int color) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), album);
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
        // A colour of 0 gives blue, so fully transparent black cannot be drawn.
        b.eraseColor(color == 0 ? Color.BLUE : color);
        File f = new File(dir, nombre);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /**
     * Depth-first, children before their folder, since a folder deletes only once empty; a missing
     * path does nothing.
     */
    static void borrar(File f) {
        File[] hijos = f.listFiles();
        if (hijos != null) for (File h : hijos) borrar(h);
        f.delete();
    }
}
