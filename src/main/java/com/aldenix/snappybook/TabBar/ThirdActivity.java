/*
 * Shows whether an image-service account is connected and, for the product chosen in the
 * arguments, sends that account's photo URLs on to a gallery screen. onCreateView reads the
 * product position from the arguments and looks up its code in the shared product list, which
 * decides which order parameters are copied into fields. onStart loads the stored token, name,
 * avatar URL and user id from default shared preferences and sets the buttons and status text from
 * them. The click handlers rely on those fields already being set. Continue runs CargarImagenes,
 * which collects every page of recent media URLs in the background and then opens the gallery
 * fragment; the other button opens the login or logout fragment.
 */
package com.aldenix.snappybook.TabBar;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.aldenix.snappybook.Galeria.GaleriaActivity;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ThirdActivity extends Fragment {
    //arra para guardar las imagenes del usuario
    JSONArray arrayProductos;
    /**
     * The three lists run in parallel: index i in each holds the same media item at standard, low
     * and thumbnail resolution. Each fetch replaces them with new lists.
     */
    ArrayList<String> arrayStandard = new ArrayList<>();
    ArrayList<String> arrayLow = new ArrayList<>();
    ArrayList<String> arrayThumbnail = new ArrayList<>();
    ImageView imageView;
    ImageView icon;
    TextView estado;
    Button boton1;
    Button boton2;
    private static final String API_URL = "https://api.instagram.com/v1";
    /**
     * Loaded in onStart with an empty-string default, so an empty token is what marks the account
     * as not connected.
     */
    String tokenInstagram;
    String nombreInstagram;
    String urlInstagram;
    String idInstagram;
    /**
     * Index into the shared product list; set only when arguments are present.
     */
    Integer posicion;
    JSONObject producto;
    /**
     * Product code that decides which of the parameter fields below are read from the arguments
     * and later passed on.
     */
    String codigo;
    //parametros
    Boolean isPredesign;

    String formato;
    Boolean brillo;
    Boolean margen;
    Boolean digital;
    Boolean polaroid;
    Integer numCopias;

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_instagram, null);
        imageView = (ImageView) rootView.findViewById(R.id.image);
        icon = (ImageView) rootView.findViewById(R.id.icon);
        estado = (TextView) rootView.findViewById(R.id.text1);
        boton1 = (Button) rootView.findViewById(R.id.button1);
        boton2 = (Button) rootView.findViewById(R.id.button2);

        // Without arguments posicion stays null, and the lookups below also read from this bundle.
        Bundle bundle = this.getArguments();
        if(bundle != null){
            posicion = bundle.getInt("posicion");
        }

        try {
            // The product at posicion in the shared list supplies the code that selects the
            // parameters.
            arrayProductos = Singleton.getInstance().getListaProducto();
            producto = arrayProductos.getJSONObject(posicion);
            codigo = producto.getString("codigo");
            formato = bundle.getString("formato");

            Log.i("codigo",codigo);

            // Each code reads only its own keys, and the fields for other codes stay null.
            // Bundle.getBoolean and getInt return false and 0 for keys that are absent.
            if (codigo.equals("revelado")){
                brillo = bundle.getBoolean("brillo");
                margen = bundle.getBoolean("margen");
                digital = bundle.getBoolean("digital");
                polaroid = bundle.getBoolean("polaroid");
            }

            if (codigo.equals("copia")){
                digital = bundle.getBoolean("digital");
                numCopias = bundle.getInt("cantidad");
            }

            if (codigo.equals("libroiphone20x20")){
                numCopias = bundle.getInt("cantidad");
            }

            if (codigo.equals("fundamovil")){
                isPredesign = bundle.getBoolean("isPredesign");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        boton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An AsyncTask can run only once, so each click creates a new one.
                new CargarImagenes().execute();
            }
        });

        boton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment someFragment = new InstagramActivity(ThirdActivity.this);
                FragmentManager fragmentManager = getFragmentManager();
                Bundle bundle = new Bundle();

                // tokenInstagram is set in onStart, which runs before the view can be clicked. An
                // empty token asks the next fragment to authorize, and any other value asks it to
                // log out.
                if(tokenInstagram.length() == 0)
                {
                    bundle.putString("servicio", "authorize");
                }
                else
                {
                    bundle.putString("servicio", "logout");
                }

                someFragment.setArguments(bundle);

                // The login fragment is added on top of this one and put on the back stack, so
                // Back returns here.
                fragmentManager.beginTransaction()
                        .add(R.id.content_frame, someFragment)
                        .addToBackStack("2")
                        .commit();

            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sends an app-view hit to the analytics tracker with the screen name set through the
        // "&cd" field.
        EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
        easyTracker.set("&cd", "Instagram");
        easyTracker.send(MapBuilder.createAppView().build());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        tokenInstagram = prefs.getString("tokenInstagram", "");
        nombreInstagram = prefs.getString("nombreInstagram", "");
        urlInstagram = prefs.getString("urlInstagram", "");
        idInstagram = prefs.getString("idInstagram", "");

        // With no token the Continue button is hidden, because fetching media needs both the token
        // and the user id.
        if(tokenInstagram.length() == 0)
        {
            boton1.setVisibility(View.INVISIBLE);
            boton2.setText("Login");
            estado.setText("No conectado");
            icon.setImageResource(R.drawable.icono_login);

        }
        else
        {
            boton1.setVisibility(View.VISIBLE);
            boton1.setText("Continuar");
            boton2.setText("Cambiar de usuario");
            estado.setText("Conectado como "+nombreInstagram);
            String imageUrl = urlInstagram;
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The login icon shows while the avatar loads, and the avatar is cached in memory and
            // on disk with EXIF orientation applied.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.icono_login)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();

            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity().getApplicationContext())
                    .defaultDisplayImageOptions(options)
                    .memoryCache(new WeakMemoryCache())
                    .discCacheSize(100 * 1024 * 1024).build();

            // Loads the stored avatar URL into the icon asynchronously, using the options above.
            imageLoader.displayImage(imageUrl, icon,options);
        }

    }

    //carga todas las imagenes brindadas por el API
    public class CargarImagenes extends AsyncTask<Void,Integer,Boolean> {

        /**
         * Runs off the main thread; the lists are replaced with new ones and filled here, and are
         * read later in onPostExecute on the main thread.
         */
        protected Boolean doInBackground(Void... voids) {

            // New lists are created so a repeated run does not append to the previous results,
            // which may already sit in an earlier gallery bundle.
            arrayStandard = new ArrayList<>();
            arrayLow = new ArrayList<>();
            arrayThumbnail = new ArrayList<>();

            // getPhoto follows pagination recursively, so by the time it returns the lists hold
            // the URLs from every page it read.
            getPhoto("https://api.instagram.com/v1/users/"+idInstagram+"/media/recent/?access_token="+tokenInstagram);

            // Always returns true; network or JSON errors are printed inside getPhoto, and
            // whatever was collected before the error is kept.
            return true;

        }

        /**
         * Runs on the main thread after doInBackground, when the lists are complete.
         */
        protected void onPostExecute(Boolean resultado) {

            Fragment someFragment = new GaleriaActivity();
            FragmentManager fragmentManager = getFragmentManager();
            // Starts from a copy of this fragment's own arguments, so keys not re-put below (such
            // as cantidad for the book or isPredesign) still reach the gallery.
            Bundle bundle = new Bundle(getArguments());

            bundle.putInt("posicion", posicion);
            bundle.putBoolean("esTienda", false);
            bundle.putString("red","instagram");
            bundle.putString("formato", formato);
            //envia las imagenes
            bundle.putStringArrayList("thumbs",arrayThumbnail);
            bundle.putStringArrayList("standard",arrayStandard);
            //parametros
            if ("revelado".equals(codigo)){
                bundle.putBoolean("brillo", brillo);
                bundle.putBoolean("margen", margen);
                bundle.putBoolean("digital", digital);
                bundle.putBoolean("polaroid", polaroid);
            }

            if ("copia".equals(codigo)){
                bundle.putBoolean("digital", digital);
                bundle.putInt("cantidad",numCopias);
            }

            // Request code 1 lets the gallery return a result to this fragment.
            someFragment.setTargetFragment(ThirdActivity.this, 1);
            someFragment.setArguments(bundle);

            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // Sets separate animations for entering, exiting and popping back.
            transaction.setCustomAnimations(R.anim.animation_leave, R.anim.animation_enter, R.anim.animation_back_leave, R.anim.animation_back_enter);

            transaction
                    .add(R.id.content_frame, someFragment)
                    .addToBackStack("2")
                    .commit();
        }

        //recupera las imagenes del API
        public void getPhoto(String url){
            try {
                // Reads the whole response into a string and parses the top-level JSON object from
                // it.
                URL feedUrl = new URL(url);  // url of our feed
                URLConnection connection = feedUrl.openConnection();
                InputStream is = connection.getInputStream();
                String jsonText = streamToString(is); // place all the json in a string to read later
                JSONTokener tokener = new JSONTokener(jsonText); // create JSONObject
                JSONObject jo = (JSONObject) tokener.nextValue();

                // The same text is parsed a second time to reach the pagination object.
                JSONObject pagination = ((JSONObject) new JSONTokener(jsonText).nextValue()).getJSONObject("pagination");
                JSONArray dataArray = jo.getJSONArray("data");

                //for that recover images like standard, low and thumbnail
                for (int i = 0; i < dataArray.length();i++){
                    arrayStandard.add(dataArray.getJSONObject(i).getJSONObject("images").getJSONObject("standard_resolution").getString("url"));
                    arrayLow.add(dataArray.getJSONObject(i).getJSONObject("images").getJSONObject("low_resolution").getString("url"));
                    arrayThumbnail.add(dataArray.getJSONObject(i).getJSONObject("images").getJSONObject("thumbnail").getString("url"));
                }

                // Checks the serialized pagination object for next_url. When it is present, the
                // next page is fetched into the same lists, so the recursion goes one level deeper
                // per page.
                if (pagination.toString().contains("next_url")){
                    //si existe next_url como paginación entonces volver a llamar al metodo "Recursivo"
                    getPhoto(pagination.getString("next_url").toString());
                }
                else {
                    System.out.println("Ya no hay mas imagenes");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    // calcula el factor de reduccion de una imagen para el tamano requerido
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Returns the largest power of two that keeps both halved dimensions above the request.
        // Example: 4000x3000 with 1000x750 requested gives halves 2000x1500; 2000/1 > 1000 and
        // 1500/1 > 750 doubles it to 2, then 2000/2 = 1000 is not > 1000, so the result is 2. An
        // image that is not larger than the request gets 1.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;


            // mientras que la diferencia de inSampleSize sea superior al requerido continua aumentan inSampleSize
            // un factor de dos
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;

            }
        }

        return inSampleSize;
    }

    // obtiene el tamano del dispositivo, con getSize si existe o con getWidth/getHeight si no
    @SuppressLint("NewApi")
    private static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        try {
            // Display.getSize is missing on older platforms, where the call throws
            // NoSuchMethodError and the older width and height getters are used.
            display.getSize(point);
        } catch (NoSuchMethodError ignore) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    //convierte un InputStream a string
    //Used to convert input stream to string. input stream is the json feed read from API stream.
    public String streamToString(InputStream inputStream) throws IOException{
        // A null stream yields an empty string.
        String bufferedString = "";
        if (inputStream != null)
        {
            StringBuilder total = new StringBuilder();
            //Read bytes of data from the byte buffer
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            try
            {
                String line;
                // readLine drops line terminators, so the lines are joined with no newlines, which
                // is harmless for JSON.
                while((line = reader.readLine())!= null)
                {
                    total.append(line);
                }
                reader.close();
            }
            finally
            {
                // The finally block closes the stream even if reading fails.
                inputStream.close();
            }
            bufferedString = total.toString();
        }
        return bufferedString;
    }
}
