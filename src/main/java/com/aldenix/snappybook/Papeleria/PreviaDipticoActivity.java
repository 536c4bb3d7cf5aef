/*
 * Shows a preview of a diptych built from JSON extras in the launching Intent, hosting a
 * FragmentDiptico sized to fit its container. onCreate decodes the article, template list and info
 * with Gson and copies the raw strings into a Bundle for the fragment. A one-shot layout listener
 * derives vertical and horizontal margins from the container's measured size, then commits the
 * fragment. Three buttons switch the fragment between faces, tracked in caraVisible, while
 * activateIcon highlights the chosen button. The menu's next action re-serializes the decoded
 * objects and sends them, with the margins and the fragment's dimensions, to
 * ResumenDipticoActivity.
 */
package com.aldenix.snappybook.Papeleria;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;

import java.util.List;

public class PreviaDipticoActivity extends SavedAppCompatActivity {

    FragmentDiptico fragment;
    Articulo articuloObject;
    List<Diptico> dipticos;
    DipticoInfo dipticoInfo;
    ImageButton imageButton1,imageButton2,imageButton3;
    /**
     * One-based face currently shown; handlers pass caraVisible-1 as the zero-based starting face.
     */
    Integer caraVisible=1;
    FrameLayout layout;
    /**
     * Kept as a string but parsed back with Integer.parseInt when forwarded, so it must stay
     * numeric.
     */
    String activa="0";
    /**
     * Set to 10 and 15 in onCreate; only their ratio matters, as the width-to-height proportion
     * used for the margins.
     */
    int anchoDiptico;
    int altoDiptico;
    int colorText;
    /**
     * margenV and margenH stay 0 until the layout listener runs, and the next action forwards
     * whatever they hold.
     */
    float margenV;
    float margenH;
    String fontType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previa_diptico);
        setTitle("Mi díptico");
        Toolbar myToolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        layout = findViewById(R.id.fragment_container);
        String articulo = getIntent().getStringExtra("articulo");
        String templates_diptico = getIntent().getStringExtra("templates_diptico");
        String info_diptico = getIntent().getStringExtra("info_diptico");
        // A missing "activa" extra defaults to 0, giving the string "0".
        activa = Integer.toString(getIntent().getIntExtra("activa",0));
        colorText = getIntent().getIntExtra("colorText",0);
        fontType = getIntent().getStringExtra("fontType");
        anchoDiptico = 10;
        altoDiptico = 15;
        Gson gson = new Gson();
        articuloObject = gson.fromJson(articulo,new TypeToken<Articulo>(){}.getType());
        dipticos = gson.fromJson(templates_diptico,new TypeToken<List<Diptico>>(){}.getType());
        dipticoInfo = gson.fromJson(info_diptico,new TypeToken<DipticoInfo>(){}.getType());


        // The fragment gets the original JSON strings, not the objects decoded above.
        Bundle bundle = new Bundle();
        bundle.putString("articulo", articulo);
        bundle.putString("templates_diptico", templates_diptico);
        bundle.putString("info_diptico", info_diptico);
        bundle.putInt("activa",Integer.parseInt(activa));
        bundle.putInt("colorText",colorText);
        bundle.putString("fontType",fontType);
        // Measured sizes are 0 before the first layout pass, so the margins and the fragment wait
        // until the container has been measured.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(


                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first keeps later layout passes from creating and
                        // committing a new fragment each time.
                        layout.getViewTreeObserver().removeOnGlobalLayoutListener(
                                this);
                        int height = layout.getMeasuredHeight();
                        int width = layout.getMeasuredWidth();

                         // Integer division on the height: 1000 px gives margenV 100.
                         margenV = height / 10;

                         float height2 = height-2*margenV;
                         // Example: height 1000 gives height2 800 and width2 10*800/15 ≈ 533.3;
                         // with width 1200, margenH = (1200 - 1066.7)/2 ≈ 66.7, centring two
                         // panels side by side. A narrow container makes margenH negative.
                         float width2 = anchoDiptico*height2/altoDiptico;
                         margenH = (width - 2*width2) / 2;

                        Log.i("obtenido", "obtenido");
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        fragment = new FragmentDiptico();
                        // Margins go into the shared bundle before setArguments so the fragment
                        // receives them with the JSON extras.
                        bundle.putFloat("margenH",margenH);
                        bundle.putFloat("margenV",margenV);
                        fragment.setArguments(bundle);

                        ft.replace(R.id.fragment_container, fragment, "HELLO");
                        ft.commit();

                    }
                });


        // fragment is assigned only inside the layout listener, so the click handlers below depend
        // on that listener having run.
        imageButton1 = findViewById(R.id.imageButton1);
        imageButton2 = findViewById(R.id.imageButton2);
        imageButton3 = findViewById(R.id.imageButton3);



        imageButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activateIcon(0);

                // Moves from any face to face 0; when already on the first face it still calls
                // flipToPrevious(0, 0).
                fragment.flipToPrevious(caraVisible-1,0);
                caraVisible = 1;
            }
        });

        imageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activateIcon(1);
                // From the first face it flips forward and from the third it flips back; when face
                // 2 is already shown, only the icons change.
                if(caraVisible==1){
                    fragment.flipToNext(caraVisible-1,1);
                }
                if(caraVisible==3){
                    fragment.flipToPrevious(caraVisible-1,1);
                }

                caraVisible = 2;
            }
        });

        imageButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activateIcon(2);
                // Always calls flipToNext, so from the third face it passes (2, 2).
                fragment.flipToNext(caraVisible-1,2);
                caraVisible = 3;
            }
        });
    }


    /**
     * Gives the _sel drawable to the button whose index (0 to 2) matches numero and the plain
     * drawable to the others; any other value leaves all three unchanged.
     */
    public void activateIcon(int numero) {
        if (numero == 0) {
            imageButton1.setImageResource(R.drawable.btn_dip_10x15_1_sel);
            imageButton2.setImageResource(R.drawable.btn_dip_10x15_2);
            imageButton3.setImageResource(R.drawable.btn_dip_10x15_3);


        }
        if (numero == 1) {
            imageButton1.setImageResource(R.drawable.btn_dip_10x15_1);
            imageButton2.setImageResource(R.drawable.btn_dip_10x15_2_sel);
            imageButton3.setImageResource(R.drawable.btn_dip_10x15_3);

        }
        if (numero == 2) {
            imageButton1.setImageResource(R.drawable.btn_dip_10x15_1);
            imageButton2.setImageResource(R.drawable.btn_dip_10x15_2);
            imageButton3.setImageResource(R.drawable.btn_dip_10x15_3_sel);

        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Returning true makes the inflated menu visible.
        inflater.inflate(R.menu.siguiente,menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar's up arrow just finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Re-serializes the decoded objects rather than forwarding the original extras.
        if (id == R.id.action_siguiente) {
            Intent intentResumenDiptico = new Intent(this, ResumenDipticoActivity.class);
            intentResumenDiptico.putExtra("margenV",margenV);
            intentResumenDiptico.putExtra("margenH",margenH);
            Gson gson = new Gson();
            String articuloJson = gson.toJson(articuloObject);
            String dipticosJson = gson.toJson(dipticos);
            String dipticoInfoJson = gson.toJson(dipticoInfo);
            intentResumenDiptico.putExtra("articulo",articuloJson);
            intentResumenDiptico.putExtra("templates_diptico",dipticosJson);
            intentResumenDiptico.putExtra("info_diptico",dipticoInfoJson);
            intentResumenDiptico.putExtra("activa",Integer.parseInt(activa));
            intentResumenDiptico.putExtra("colorText",colorText);
            intentResumenDiptico.putExtra("fontType",fontType);
            // The dimensions come from the fragment's getters, not from this activity's
            // anchoDiptico and altoDiptico fields.
            intentResumenDiptico.putExtra("anchoDiptico",fragment.getAnchoDiptico());
            intentResumenDiptico.putExtra("altoDiptico",fragment.getAltoDiptico());
            startActivity(intentResumenDiptico);
            // Zero resource ids suppress the transition animation.
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
