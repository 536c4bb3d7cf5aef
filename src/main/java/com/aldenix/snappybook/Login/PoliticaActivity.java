/*
 * Takes its title from the extra, and looks up the text by that same name as a string resource.
 * Each legal text therefore needs a string resource named exactly like the extra.
 */
package com.aldenix.snappybook.Login;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;

/**
 * Shows a legal text. The extra "texto" names its string resource: "politica" (privacy policy) or
 * "terminos" (legal notice).
 */
public class PoliticaActivity extends SavedAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politica);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra is required. Without it, texto is null and the equals call below throws.
        String texto = getIntent().getStringExtra("texto");
        // Any value other than "politica" gets the legal-notice title. The text is then found by
        // name with getIdentifier.
        setTitle(texto.equals("politica") ? "Política de privacidad" : "Aviso Legal");
        ((TextView) findViewById(R.id.texto)).setText(getResources().getIdentifier(texto, "string", getPackageName()));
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
