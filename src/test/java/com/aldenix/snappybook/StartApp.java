package com.aldenix.snappybook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenix.snappybook.Escaparate.MenuActivity;
import com.aldenix.snappybook.Slider.ScreenSlidePagerActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README), not a test: the host's part of starting the app. It opens the launcher,
 * which downloads the catalogue, presses its button and follows it into the menu, saving each screen
 * as a PNG under target/screens/ and printing its visible texts. The default test run skips it.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        ScreenSlidePagerActivity a = Robolectric.buildActivity(ScreenSlidePagerActivity.class).setup().visible().get();
        esperar(() -> Boolean.FALSE.equals(Singleton.getInstance().getLeyendo()));
        pantalla(a, "1-launcher");
        a.findViewById(R.id.button6).performClick();
        MenuActivity m = siguiente(a, MenuActivity.class);
        RecyclerView lista = m.findViewById(R.id.LstOpciones);
        esperar(() -> lista.getVisibility() == View.VISIBLE && lista.getChildCount() > 0);
        long fin = System.currentTimeMillis() + 3000;
        esperar(() -> System.currentTimeMillis() > fin);
        pantalla(m, "2-menu");
    }

    static void pantalla(Activity a, String nombre) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File f = new File("target/screens/" + nombre + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("== " + a.getClass().getSimpleName() + " (" + f + ")");
        textos(v);
    }

    static void textos(View v) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) textos(((ViewGroup) v).getChildAt(i));
        }
    }
}
