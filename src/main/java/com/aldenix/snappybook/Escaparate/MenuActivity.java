/*
 * Drives the main menu screen: a navigation drawer, a cart badge in the toolbar, and a list of
 * product families showing their lowest prices under a banner header. The product list is built by
 * a chain of AsyncTasks that the Wi-Fi state receiver starts. CargarListaProductos downloads and
 * filters the families, CargarPreciosMin works out one price string per family, a remote promotion
 * check may add a banner, and CargarListaPromociones builds the RecyclerView adapter. The cart
 * badge has its own chain: cargarCesta, then ExisteCesta, then GetDatosCesta, each replacing the
 * toolbar action view. filaItems, arrayPreciosMin, cargandoListaProductos and the Singleton are
 * shared by these tasks and by the navigation in siguientePantalla.
 */
package com.aldenix.snappybook.Escaparate;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FensaLio.WebServices.wsExpertisService.FSJIServiceEvents;
import com.FensaLio.WebServices.wsExpertisService.FSJOperationResult;
import com.FensaLio.WebServices.wsExpertisService.FSJTipoHash;
import com.FensaLio.WebServices.wsExpertisService.FSJwsExpertisServiceSoap;
import com.eyeem.recyclerviewtools.adapter.WrapAdapter;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.Cesta.CestaActivity;
import com.aldenix.snappybook.Cesta.HistorialActivity;
import com.aldenix.snappybook.Cesta.ItemCesta;
import com.aldenix.snappybook.Cesta.ParseSaxCesta;
import com.aldenix.snappybook.Cesta.ParseSaxExisteCesta;
import com.aldenix.snappybook.Decoracion.DecoracionListActivity;
import com.aldenix.snappybook.FileUpload;
import com.aldenix.snappybook.Login.LoginActivity;
import com.aldenix.snappybook.NuevoLibro.LibrosGuardadosActivity;
import com.aldenix.snappybook.Producto.ProductoFragment;
import com.aldenix.snappybook.Productos.ArticulosActivity;
import com.aldenix.snappybook.Productos.Familia;
import com.aldenix.snappybook.Productos.Header;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Scan.ScanActivity;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.Slider.ScreenSlidePageFragment;
import com.aldenix.snappybook.Slider.ScreenSlidePagerActivity;
import com.aldenix.snappybook.WifiUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Besides the drawer and permission callbacks, it listens for the end of the store read
 * (xmlLeido), taps on the slider (onClick) and Wi-Fi availability (wifiEnabled).
 */
public class MenuActivity extends SavedAppCompatActivity implements ScreenSlidePagerActivity.StoreListener, AdapterView.OnItemClickListener, DialogInterface.OnDismissListener, WifiUtils.WifiListener, EasyPermissions.PermissionCallbacks, NavigationView.OnNavigationItemSelectedListener, ScreenSlidePageFragment.SlideFragmentListener {
    RecyclerView lstOpciones;
    CircularProgressView progressView;
    public ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout drawerLayoutt;
    NavigationView navigationView;
    /**
     * Static, so it holds the family index the user chose while the shared store was still being
     * read; xmlLeido reads it back to continue the navigation.
     */
    private static int position;
    private static final String TAG = "MenuActivity";

    private Toolbar toolbar;
    Menu myMenu;
    MenuItem myMenuItem;
    WifiManager mWifiManager;

    private static final int RC_CAMERA_PERM = 121;
    private static final int RC_FINE_LOCATION_PERM = 122;
    private static final int RC_COARSE_LOCATION_PERM = 123;

    private String[] navigationDrawerItems;
    int optionSelected;
    AdaptadorTitulares adaptertitulares;
    /**
     * filaItems and arrayPreciosMin are parallel lists: entry i of arrayPreciosMin is the
     * formatted minimum price of family i. The adapter is built from both, so they must keep the
     * same length and order.
     */
    List<Familia> filaItems;
    List<String> arrayPreciosMin;
    ProgressDialog mDialog;
    /**
     * Created during field initialisation with this activity as its listener, so wifiEnabled
     * callbacks reach this instance.
     */
    WifiUtils wutils = new WifiUtils(this);
    /**
     * Set only when a tap had to wait for the store read; xmlLeido navigates only when it is true.
     */
    Boolean comenzar = false;
    private boolean nuevaVersion = false;
    /**
     * Becomes true once the user accepts the Wi-Fi notice, which stops mWifiScanReceiver from
     * showing it again.
     */
    boolean wifiAlert = false;
    /**
     * Guard shared by the catalogue tasks and the Wi-Fi receiver, so a new load does not replace
     * the lists while one is already filling them.
     */
    boolean cargandoListaProductos = false;
    /**
     * True when the catalogue in use is the store one, which ends with the synthetic "qr" family;
     * siguientePantalla and the scan receiver both check it.
     */
    Boolean menuTiendasActivo = false;
    /**
     * Banner image names for the list header; filled by the promotion check and then by
     * CargarListaPromociones.
     */
    ArrayList<String> listaBanner = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigationdrawer);
        // Registers for the xmlLeido callback so a tap made during loading can be resumed.
        ScreenSlidePagerActivity.setListener(this);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        setSupportActionBar(toolbar);

        drawerLayoutt = (DrawerLayout) findViewById(R.id.drawer_layout);

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        navigationView.setItemIconTintList(null);

        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        progressView.setVisibility(View.VISIBLE);


        // Default 1 makes selectItem do nothing, so a plain launch stays on this screen; 0, 2 or 3
        // in the extra open login, order history or the cart.
        int option = 1;
        if (getIntent().hasExtra("opcion")) {
            option = getIntent().getExtras().getInt("opcion", 1);
        }

        // Only on a fresh creation, so a recreated activity does not open the login, history or
        // cart screen a second time.
        if (savedInstanceState == null) {
            selectItem(option);
        }

        // The same fixed code is sent as nud in the cart requests and compared against the user's
        // store code in onStart and onNavigationItemSelected.
        Singleton.getInstance().setNUD("0RKFQ");

        lstOpciones = (RecyclerView) findViewById(R.id.LstOpciones);

        //Token debug
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("token", "Refreshed token: " + refreshedToken);

    }

    /**
     * While the Singleton reports that reading is in progress (or has not yet reported at all),
     * the choice is stored in position and a non-cancellable dialog blocks the screen. xmlLeido
     * dismisses the dialog and calls siguientePantalla. Otherwise navigation happens at once.
     */
    public void optionMenuSelected(final int option) {

        if (Singleton.getInstance().getLeyendo() == null || Singleton.getInstance().getLeyendo() == true) {
            position = option;
            Log.i("error", "leyendo el xml");
            // Keeps the screen awake during the wait; xmlLeido clears the flag when the read
            // finishes.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            comenzar = true;
            mDialog = new ProgressDialog(this);
            mDialog.setMessage("Obteniendo datos. Por favor, espere...");
            mDialog.setCancelable(false);
            mDialog.show();
        } else {
            try {
                siguientePantalla(option);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the drawer menu is cleared and inflated again to match login
        // changes made on other screens.
        String usuario = Singleton.getInstance().getUsuario();
        String nutTiendaUsuario = Singleton.getInstance().getNutTiendaUsuario();
        navigationView.getMenu().clear();
        if (usuario != null && usuario.length() != 0) {
            navigationView.inflateMenu(R.menu.activity_menu_connected);
            navigationView.getMenu().findItem(R.id.nav_usuario).setTitle(usuario); // For changing name
            MenuItem item = navigationView.getMenu().findItem(R.id.nav_qr);
            // A store code that is non-empty and different from the default code means the user is
            // linked to a store, so the item offers to unlink.
            if (nutTiendaUsuario != null && nutTiendaUsuario.length() != 0 && !nutTiendaUsuario.contentEquals("0RKFQ")) {
                item.setTitle("Desasociar de tienda");
            } else {
                item.setTitle("Asociar a tienda");
            }
        } else {//Hacerlo en el caso de no haber iniciado sesión
            navigationView.inflateMenu(R.menu.activity_menu_disconnected);
        }

        Log.i("onStart", "onStart");
        // Registers the Wi-Fi state receiver when location permission is granted; that receiver is
        // what starts the catalogue loading.
        coarseLocationTask();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The toggle is rebuilt on each start and attached to the drawer; onPostCreate and
        // onConfigurationChanged depend on it already existing.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayoutt, toolbar, R.string.app_name,
                R.string.app_name);

        drawerLayoutt.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        actionBarDrawerToggle.syncState();

        //Actualizar cesta cuando se inician de nuevo
        if (myMenuItem != null) {
            cargarCesta();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The cart item first shows a loading layout; cargarCesta or its tasks later swap in the
        // count layout.
        myMenu = menu;
        getMenuInflater().inflate(R.menu.menu_cesta, myMenu);

        myMenuItem = myMenu.findItem(R.id.actionbar_item);
        MenuItemCompat.setActionView(myMenuItem, R.layout.notification_cargando_layout);
        cargarCesta();

        // ACTION BAR ICONS
        final int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.actionbar_item) {
                View actionView = MenuItemCompat.getActionView(item);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Routes a tap on family position. Items whose getXml is non-null open the decoration list. In
     * store mode, the "qr" entry opens ProductoFragment and any other family opens
     * ArticulosActivity. In online mode, a name containing "libro" asks first whether to recover a
     * saved project. An empty filaItems does nothing. position must be a valid index.
     */
    void siguientePantalla(final int position) throws JSONException {
        if (filaItems.size() > 0) {

            Familia item = filaItems.get(position);


            Gson gson = new Gson();


            String articulos = gson.toJson(item.getArticulos());


            final String id = item.getId();
            final Boolean secciones = item.getSecciones();
            final String nombre = item.getNombre();

            // The family's articles pass to the next screen through the Singleton as JSON text, so
            // this must happen before any startActivity below.
            Singleton.getInstance().setArticulos(articulos);

            if (item.getXml() != null) {
                Intent intent = new Intent(MenuActivity.this, DecoracionListActivity.class);
                intent.putExtra("familia", id);
                startActivity(intent);
            } else {

                // In store mode the last entry is the synthetic "qr" family added by
                // CargarPreciosMin, which has no articles of its own.
                if (menuTiendasActivo) {
                    if (!item.getNombre().contentEquals("qr")) {
                        Intent intent = new Intent(MenuActivity.this, ArticulosActivity.class);
                        intent.putExtra("familia", id);
                        intent.putExtra("secciones", secciones);
                        intent.putExtra("nombre", nombre);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MenuActivity.this, ProductoFragment.class);
                        startActivity(intent);
                    }
                } else {
                    // The check is a case-sensitive substring test on the family name.
                    if (!nombre.contains("libro")) {
                        Intent intent = new Intent(MenuActivity.this, ArticulosActivity.class);
                        intent.putExtra("familia", id);
                        intent.putExtra("secciones", secciones);
                        intent.putExtra("nombre", nombre);
                        startActivity(intent);
                    } else {
                        //Comprobar si existe algún libro guardado
                        int proyectos = 0;
                        // Any saved order counts as an unfinished project and triggers the dialog.
                        proyectos = Singleton.getInstance().getArrayPedidosGuardados().size();
                        if (proyectos > 0) {
                            AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
                            dialogo1.setTitle("Proyecto sin finalizar");
                            dialogo1.setMessage("Existe un proyecto creado anteriormente que puedes recuperar. ¿Desea continuar con la edición del libro?");
                            // The negative button starts a new book in ArticulosActivity with the
                            // same extras; the positive one opens the saved books list.
                            dialogo1.setNegativeButton("Nuevo Proyecto", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogo1, int id_) {
                                    Intent intent = new Intent(MenuActivity.this, ArticulosActivity.class);
                                    intent.putExtra("familia", id);
                                    intent.putExtra("secciones", secciones);
                                    intent.putExtra("nombre", nombre);
                                    MenuActivity.this.startActivity(intent);
                                }
                            });
                            dialogo1.setPositiveButton("Recuperar proyecto", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogo1, int id) {
                                    Intent intent = new Intent(MenuActivity.this, LibrosGuardadosActivity.class);
                                    MenuActivity.this.startActivity(intent);
                                }
                            });
                            final AlertDialog alert11 = dialogo1.create();
                            // The colour is set in onShow because dialog buttons exist only once
                            // the dialog is shown.
                            alert11.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface arg0) {
                                    alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
                                }
                            });
                            alert11.show();
                            // getIdentifier returns 0 when the platform has no such view.
                            // findViewById then yields null, which the check below handles.
                            int dividerId = getResources().getIdentifier("titleDivider", "id", "android");

                            View divider = alert11.findViewById(dividerId);

                            if (divider != null) {
                                divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
                            }
                        } else
                        {
                            Intent intent = new Intent(MenuActivity.this, ArticulosActivity.class);
                            intent.putExtra("familia", id);
                            intent.putExtra("secciones", secciones);
                            intent.putExtra("nombre", nombre);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }



    /**
     * Attaches the cart tap behaviour to the badge view. Without a user it shows a dialog that
     * leads to login; with one it opens the cart. It must be called again after every
     * setActionView, because that inflates a new view without listeners.
     */
    public void OnClickView(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            String usuario = Singleton.getInstance().getUsuario();

            if (usuario == null || usuario.length() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
                builder.setTitle("Información");
                builder.setMessage("Autentifícate en el sistema para continuar");
                builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MenuActivity.this, LoginActivity.class);
                        MenuActivity.this.startActivity(intent);
                    }
                });

                final AlertDialog alert11 = builder.create();

                alert11.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
                    }
                });
                alert11.show();

                int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
                View divider = alert11.findViewById(dividerId);
                if (divider != null) {
                    divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
                }
            } else {
                Intent i = new Intent(MenuActivity.this, CestaActivity.class);
                startActivity(i);
            }
            }
        });
    }

    /**
     * Cargar el número de productos en la cesta
     */
    public void cargarCesta() {

        // Without a user no request is made; the badge is hidden and only the click handler is
        // set. With a user the chain ExisteCesta, then GetDatosCesta, fills in the count, with
        // user and password URI-encoded into the query.
        String usuario = Singleton.getInstance().getUsuario();
        String clave = Singleton.getInstance().getClave();
        String nud = "0RKFQ";
        if (usuario == null || usuario.length() == 0) {
            if (myMenuItem != null) {
                MenuItemCompat.setActionView(myMenuItem, R.layout.notification_update_count_layout);
                View v = MenuItemCompat.getActionView(myMenuItem);
                RelativeLayout badgeLayout = (RelativeLayout) v.findViewById(R.id.badge_background);

                badgeLayout.setVisibility(View.INVISIBLE);
                OnClickView(v);
            }
        } else {
            // THREAD_POOL_EXECUTOR lets the cart check run alongside the catalogue tasks, which
            // use execute() and so the serial default executor.
            new ExisteCesta().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://central.fotolibro.example/ArticulosService.1/cesta/existecesta.html?nud=" + nud + "&usuario=" + Uri.encode(usuario) + "&clave=" + Uri.encode(clave), "http://www.fotolibro.example/cesta/imgproductos/"});
        }
    }

    /**
     * Asks the server for the cart's state as a string. Only "ACTIVA" or "PASARELA" go on to fetch
     * the items; any other value hides the badge.
     */
    class ExisteCesta extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... url) {
            Log.i("inicio", "existeCesta");
            return new ParseSaxExisteCesta(url[0]).parse();
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);
            Log.i("onPost", "existeCesta");


            if (s.equals("ACTIVA") || s.equals("PASARELA")) {
                String usuario = Singleton.getInstance().getUsuario();
                String clave = Singleton.getInstance().getClave();

                String nud = "0RKFQ";
                new GetDatosCesta().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://central.fotolibro.example/ArticulosService.1/cesta/getdatoscesta.html?nud=" + nud + "&usuario=" + Uri.encode(usuario) + "&clave=" + Uri.encode(clave)});

            } else {

                // The menu may not be created yet when this task finishes, hence the null check
                // before touching the badge.
                if (myMenuItem != null) {
                    MenuItemCompat.setActionView(myMenuItem, R.layout.notification_update_count_layout);
                    View v = MenuItemCompat.getActionView(myMenuItem);
                    RelativeLayout badgeLayout = (RelativeLayout) v.findViewById(R.id.badge_background);

                    badgeLayout.setVisibility(View.INVISIBLE);
                    OnClickView(v);
                }
            }

        }
    }


    /**
     * Pedir el número de artículos que contiene la cesta
     */
    class GetDatosCesta extends AsyncTask<String, Void, List<ItemCesta>> {

        @Override
        protected List<ItemCesta> doInBackground(String... url) {

            return new ParseSaxCesta(url[0])
                    .parse();
        }

        /**
         * The badge shows how many ItemCesta entries came back; for example, a list of 3 items
         * displays "3". An empty list hides the badge. The action view is replaced first, so the
         * click handler is attached to the new view at the end.
         */
        @Override
        protected void onPostExecute(List<ItemCesta> receta) {

            super.onPostExecute(receta);

            MenuItemCompat.setActionView(myMenuItem, R.layout.notification_update_count_layout);
            View v = MenuItemCompat.getActionView(myMenuItem);

            if (receta.size() > 0) {
                final TextView badge_notification = (TextView) v.findViewById(R.id.badge_notification_1);

                badge_notification.setText(String.valueOf(receta.size()));
            } else {
                RelativeLayout badgeLayout = (RelativeLayout) v.findViewById(R.id.badge_background);
                badgeLayout.setVisibility(View.INVISIBLE);
            }

            OnClickView(v);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true keeps the options menu, and with it the cart badge, displayed.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    private class DrawerItemClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            selectItem(position);
        }
    }

    /**
     * Handles the drawer items. Login, cart and history each start their screen. The store item
     * unlinks a linked user on the server and always opens the QR scanner in associate mode.
     * Logout clears the stored session. The drawer closes after any item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        //Actividades
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.nav_login) {
            Intent intent = new Intent(MenuActivity.this, LoginActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_cesta) {
            Intent intent = new Intent(MenuActivity.this, CestaActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_pedidos) {
            Intent intent = new Intent(MenuActivity.this, HistorialActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_qr) {
            String nutTienda = Singleton.getInstance().getNutTiendaUsuario();
            if (nutTienda != null && nutTienda.length() > 0 && !nutTienda.contentEquals("0RKFQ")) {
                //Desasociar tienda
                String usuario = Singleton.getInstance().getUidusuario();
                FSJwsExpertisServiceSoap svc = new FSJwsExpertisServiceSoap(new FSJIServiceEvents() {
                    @Override
                    public void Starting() {
                    }

                    @Override
                    public void Completed(FSJOperationResult Result) {
                        // Resets to the default code and saves it under "nutTienda", so the next
                        // onStart titles the item "Asociar a tienda".
                        Singleton.getInstance().setNutTiendaUsuario("0RKFQ");
                        //Guardamos los botones de asociar.
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MenuActivity.this);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("nutTienda", Singleton.getInstance().getNutTiendaUsuario());
                        editor.commit();
                    }
                }, "http://central.fotolibro.example/wsExpertis/wsExpertisService.asmx");

                svc.desasociarSnappyTiendaAsync(usuario);
            }
            cameraTask();
        } else if (id == R.id.nav_logout) {
            // Every session field becomes an empty string and is saved that way. Next time, the
            // empty-user checks in onStart, cargarCesta and selectItem treat the user as logged
            // out.
            Singleton.getInstance().setUsuario("");
            Singleton.getInstance().setNutTiendaUsuario("");
            Singleton.getInstance().setClave("");
            Singleton.getInstance().setCodFacturacion("");
            Singleton.getInstance().setIdinstalacion("");
            Singleton.getInstance().setIdinstalacionXML("");
            Singleton.getInstance().setUidusuario("");

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("usuario", Singleton.getInstance().getUsuario());
            editor.putString("clave", Singleton.getInstance().getClave());
            editor.putString("idinstalacion", Singleton.getInstance().getIdinstalacion());
            editor.putString("idinstalacionXML", Singleton.getInstance().getIdinstalacionXML());
            editor.putString("uidusuario", Singleton.getInstance().getUidusuario());
            editor.putString("codFacturacion", Singleton.getInstance().getCodFacturacion());
            editor.putString("nutTienda", Singleton.getInstance().getNutTiendaUsuario());
            editor.commit();

            Intent intent = new Intent(MenuActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * With camera permission, opens ScanActivity in associate mode. Otherwise it asks for
     * permission. The annotation makes EasyPermissions call this method again once the camera
     * request is granted.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void cameraTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // Have permission, do the thing!
            Intent intent = new Intent(MenuActivity.this, ScanActivity.class);
            intent.putExtra("tipoQR", "asociarTienda");
            startActivity(intent);
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_read_stroage),
                    RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("Codigo", Integer.toString(requestCode));
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A granted camera request also opens the scanner here, in addition to the annotated
        // cameraTask.
        if (requestCode == RC_CAMERA_PERM) {
            Intent intent = new Intent(MenuActivity.this, ScanActivity.class);
            intent.putExtra("tipoQR", "asociarTienda");
            startActivity(intent);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denying a location request closes the menu screen; denying the camera leaves it open.
        if (requestCode != RC_CAMERA_PERM)
            finish();
    }

    /**
     * Slider tap: always opens the first family in ArticulosActivity, so filaItems must already
     * hold at least one family.
     */
    @Override
    public void onClick() {
        Familia item = filaItems.get(0);


        Gson gson = new Gson();


        String articulos = gson.toJson(item.getArticulos());


        final String id = item.getId();
        final Boolean secciones = item.getSecciones();
        final String nombre = item.getNombre();

        Singleton.getInstance().setArticulos(articulos);

        Intent intent = new Intent(MenuActivity.this, ArticulosActivity.class);
        intent.putExtra("familia", id);
        intent.putExtra("secciones", secciones);
        intent.putExtra("nombre", nombre);
        startActivity(intent);
    }

    /**
     * Downloads the store or online catalogue (true or false) and appends its active families to
     * filaItems. When finished, a non-empty list moves on to CargarPreciosMin. An empty list, from
     * a failed download or no active family, starts the task again with the same mode.
     */
    class CargarListaProductos extends AsyncTask<Boolean, Void, Void> {
        Boolean esTienda;
        @Override
        protected Void doInBackground(Boolean... tienda) {
            Log.i("inicio", "cargarListaProductos");
            // The flag is set on the background thread and cleared in onPostExecute, covering the
            // whole download.
            cargandoListaProductos = true;
            esTienda = tienda[0];
            try {

                String array = loadJSONFromURL(esTienda);
                if (array != null) {
                    // Parsing into JSONArray first means malformed text ends in the JSONException
                    // handler, before Gson sees it. The TypeToken gives Gson the generic
                    // List<Familia> type.
                    JSONArray posts = new JSONArray(array);
                    Type listType = new TypeToken<List<Familia>>() {
                    }.getType();
                    List<Familia> familia = new Gson().fromJson(posts.toString(), listType);

                    for (Familia t : familia) {
                        // Only families whose activo is exactly "1" are shown.
                        if (t.getActivo().equals("1"))
                            filaItems.add(t);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void arg) {
            super.onPostExecute(arg);
            cargandoListaProductos = false;
            Log.i("onPost", "cargarListaProductos");
            if (filaItems.size() > 0) {
                new CargarPreciosMin().execute(esTienda);
            } else {
                //Vuelve a intentarlo
                if (!cargandoListaProductos) {
                    new CargarListaProductos().execute(esTienda);
                }
            }
        }
    }

    /**
     * Builds the catalogue file name from the app's versionName, so each installed version reads
     * its own file; for example, version "2.3" with esTienda true asks for
     * productos_tienda_2.3.json. Returns null when the download fails.
     */
    public String loadJSONFromURL(Boolean esTienda) {
        String json = null;

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;

            if (esTienda) {
                json = makeServiceCall("http://www.fotolibro.example/appios/recursos_ios/Productos/Android/productos_tienda_" + version + ".json");
            } else
                json = makeServiceCall("http://www.fotolibro.example/appios/recursos_ios/Productos/Android/productos_online_" + version + ".json");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "No se pudieron cargar las productos. Inténtelo de nuevo más tarde.", Toast.LENGTH_SHORT).show();
            this.finish();
        }

        return json;

    }

    /**
     * Plain GET with caching turned off on both the request and the connection, so every call
     * reaches the server. Any failure is logged and yields null; callers must handle a null body.
     */
    public String makeServiceCall(String url) {
        String response = null;
        try {
            URL urlOb = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) urlOb
                    .openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Cache-Control", "no-cache");
            urlConnection.setDefaultUseCaches(false);
            urlConnection.setUseCaches(false);

            // read the response
            InputStream in = new BufferedInputStream(
                    urlConnection.getInputStream());
            response = convertStreamToString(in);
        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e(TAG, "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
        return response;
    }

    /**
     * Reads line by line and adds '\n' after each line, so "a\r\nb" becomes "a\nb\n". If reading
     * fails partway, the text read so far is returned. The stream is closed in every case.
     */
    private String convertStreamToString(InputStream is) {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Called when the shared store read ends. A null store means the read failed: the wait dialog
     * is dismissed and a connection message shown. Otherwise, if a tap was waiting, the screen
     * flag is cleared and the stored position is opened.
     */
    @Override
    public void xmlLeido() {
        Log.i("hemos terminado de leer", "hemos recibido la señal de fin de leer");
        if (Singleton.getInstance().getXmlStore() == null) {
            mDialog.dismiss();

            Toast.makeText(this, "Parece que hay problemas con la conexión a internet. Inténtelo de nuevo más tarde", Toast.LENGTH_SHORT).show();
        } else {
            if (comenzar) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mDialog.dismiss();
                try {
                    siguientePantalla(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps an option number to an action: 0 opens login, 1 does nothing, 2 opens order history and
     * 3 opens the cart. 2 and 3 first need a logged-in user, otherwise they show the login prompt.
     * Other numbers are ignored.
     */
    public void selectItem(int position) {
        optionSelected = position;
        switch (position) {
            case 1:
                break;
            case 0:
                Intent intent = new Intent(MenuActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
            case 2:
            case 3:
                String usuario = Singleton.getInstance().getUsuario();

                if (usuario == null || usuario.length() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
                    builder.setTitle("Información");
                    builder.setMessage("Autentifícate en el sistema para continuar");
                    builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MenuActivity.this, LoginActivity.class);
                            MenuActivity.this.startActivity(intent);
                        }
                    });

                    final AlertDialog alert11 = builder.create();

                    alert11.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
                        }
                    });
                    alert11.show();

                    int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
                    View divider = alert11.findViewById(dividerId);
                    if (divider != null) {
                        divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
                    }
                } else {

                    switch (position) {
                        case 2:
                            // intent was declared under case 0; all cases of a switch share one
                            // block scope, so it is only assigned here.
                            intent = new Intent(MenuActivity.this, HistorialActivity.class);
                            startActivity(intent);
                            break;
                        case 3:
                            Intent i = new Intent(MenuActivity.this, CestaActivity.class);
                            startActivity(i);
                            break;
                    }
                }

                break;
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sends titles to the support toolbar set in onCreate and onStart.
        getSupportActionBar().setTitle(title);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // onStart runs before onPostCreate, so the toggle already exists and its indicator matches
        // the drawer's restored state.
        super.onPostCreate(savedInstanceState);
        // specify sync for the ActionBarToggle
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {

        // With no fragment back stack, back closes the screen. Otherwise super pops the top entry,
        // and the drawer icon returns when the last entry is removed. The extra transaction named
        // "volver" is then added and popped straight away.
        FragmentManager fm = this.getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count == 0) {
            finish();
        } else if (count > 0) {
            super.onBackPressed();

            if (count == 1) {
                actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
            }
            fm.beginTransaction()
                    .addToBackStack("volver")
                    .commitAllowingStateLoss();

            fm.popBackStack();

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * From WifiUtils. When false, it registers mWifiScanReceiver and starts a scan, whose results
     * arrive in that receiver. When true, it only shows a toast.
     */
    @Override
    public void wifiEnabled(Boolean enabled) {

        if (!enabled) {
            Log.i("estamos en otra wifi", "estamos en otra wifi");
            mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            registerReceiver(mWifiScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            mWifiManager.startScan();
        } else {
            Toast.makeText(this, "Añadimos la opcion de tiendas", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Computes one minimum price per family and appends it to arrayPreciosMin in filaItems order.
     * 0 means no price yet, so the first price found sets the minimum. An empty price string
     * forces 0, and any later price sets the minimum again. For example, "5.00" then "" gives
     * "0.00", while "" then "5.00" gives "5.00".
     */
    class CargarPreciosMin extends AsyncTask<Boolean, Void, Void> {
        Boolean esTienda;

        @Override
        protected Void doInBackground(Boolean... tienda) {
            cargandoListaProductos = true;
            esTienda = tienda[0];
            double precioMin;
            Log.i("inicio", "cargarPreciosMin");
            for (Familia t : filaItems) {
                Log.i("familia", t.toString());
                precioMin = 0;
                if (t.getXml() != null) {
                    String idXml = t.getId();
                    precioMin = 0;
                    try {
                        // Families with getXml set take their candidate prices from the store's
                        // decoration data, compared as doubles.
                        JSONArray datos = Singleton.getInstance().getStoreQuery().getDatosDecoracion(idXml);
                        ArrayList<String> arrayPreciosMin = Singleton.getInstance().getStoreQuery().getArrayPreciosMin(datos);
                        for (int i = 0; i < arrayPreciosMin.size(); i++) {

                            if (precioMin == 0) {
                                precioMin = Double.parseDouble(arrayPreciosMin.get(i));
                            } else if (precioMin > Double.parseDouble(arrayPreciosMin.get(i))) {
                                precioMin = Double.parseDouble(arrayPreciosMin.get(i));
                            }

                        }

                        Log.i("datos cargados", "datos cargados");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (t.getSecciones()) {
                        // Gson turns untyped JSON objects into LinkedTreeMap, so sections and
                        // articles are read by key; these casts depend on getArticulos holding
                        // that structure.
                        ArrayList<LinkedTreeMap> secciones = (ArrayList<LinkedTreeMap>) t.getArticulos();
                        for (LinkedTreeMap seccion : secciones) {

                            ArrayList<LinkedTreeMap> articulos = (ArrayList<LinkedTreeMap>) seccion.get("articulos");
                            for (LinkedTreeMap articulo : articulos) {
                                String modelo = (String) articulo.get("modelo");
                                String ancho = (String) articulo.get("ancho");
                                String alto = (String) articulo.get("alto");

                                String precio;
                                // Articles inside a section that has an id are priced per family
                                // through calcularPrecioFamilia; otherwise calcularPrecio is used.
                                if (seccion.get("id") != null) {
                                    precio = Singleton.getInstance().getStoreQuery().calcularPrecioFamilia(modelo, ancho, alto, (String) seccion.get("id"), 1);
                                } else {
                                    precio = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo, ancho, alto, 1);
                                }
                                if (precio.length() > 0) {
                                    if (precioMin == 0) {
                                        precioMin = Float.parseFloat(precio);
                                    } else if (precioMin > Float.parseFloat(precio)) {
                                        precioMin = Float.parseFloat(precio);
                                    }
                                } else {
                                    precioMin = 0.0; //Si alguno de los precios está vacío se pone a 0.
                                }

                            }

                        }
                    } else {
                        ArrayList<LinkedTreeMap> articulos = (ArrayList<LinkedTreeMap>) t.getArticulos();
                        String precio;
                        for (LinkedTreeMap articulo : articulos) {

                            String modelo = (String) articulo.get("modelo");
                            String ancho = (String) articulo.get("ancho");
                            String alto = (String) articulo.get("alto");
                            precio = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo, ancho, alto, 1);
                            if (precio.length() > 0) {
                                if (precioMin == 0) {
                                    precioMin = Float.parseFloat(precio);
                                } else if (precioMin > Float.parseFloat(precio)) {
                                    precioMin = Float.parseFloat(precio);
                                }
                            } else {
                                precioMin = 0.0; //Si alguno de los precios está vacío se pone a 0.
                            }


                        }
                    }
                }
                // Locale.ENGLISH keeps a point as the decimal separator on every device; for
                // example, 9.987 becomes "9.99".
                arrayPreciosMin.add(String.format(Locale.ENGLISH, "%.2f", precioMin));
            }
            return null;
        }


        /**
         * On a non-empty list: store mode adds the "qr" family with an empty price, keeping both
         * lists aligned, and sets menuTiendasActivo. It then asks the server whether this device's
         * MAC has the promotion. An empty list retries the catalogue load.
         */
        @Override
        protected void onPostExecute(Void arg) {
            super.onPostExecute(arg);
            Log.i("onPost", "cargarPreciosMin");
            cargandoListaProductos = false;
            if (filaItems.size() > 0) {

                menuTiendasActivo = false;

                if (esTienda) {
                    Familia fam = new Familia("qr");
                    //Añadir el qr como última familia
                    filaItems.add(fam);
                    arrayPreciosMin.add("");
                    menuTiendasActivo = true;
                }

                String mac = FileUpload.getMacAddr();

                //Obtenemos si existe la promoción

                FSJwsExpertisServiceSoap svc = new FSJwsExpertisServiceSoap(new FSJIServiceEvents() {

                    @Override
                    public void Starting() {
                    }

                    @Override
                    public void Completed(FSJOperationResult result) {
                        FSJTipoHash sol = (FSJTipoHash) result.Result;

                        // Codigo "0" means the promotion relation exists. The banner list is then
                        // reset to that one image, ahead of the promos added later.
                        if (sol.Codigo.contentEquals("0")) {
                            Log.i("obtenido", "obtenido");
                            listaBanner.clear();
                            listaBanner.add("descuento70.jpg");
                        }
                        // Runs whatever the promotion answer is, so the list is always built after
                        // the check completes.
                        new CargarListaPromociones().execute();
                    }
                }, "http://central.fotolibro.example/wsExpertis/wsExpertisService.asmx");

                svc.existeRelacionPromocionMacAsync("DESC70MOVIL", mac);


            } else {
                if (!cargandoListaProductos)
                    new CargarListaProductos().execute(esTienda);
            }
        }
    }

    /**
     * Handles Wi-Fi scan results. When the store menu is not active, each network recognised by
     * wifiPerteneceSnappybook shows a notice suggesting the user connect. wifiAlert becomes true
     * only when Aceptar is pressed, so until then every matching network in a scan shows its own
     * dialog.
     */
    final BroadcastReceiver mWifiScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {

                List<ScanResult> mScanResults = mWifiManager.getScanResults();

                if (!menuTiendasActivo) {
                    for (int i = 0; i < mScanResults.size(); i++) {
                        Log.i("wifi", mScanResults.get(i).SSID);
                        String SSID = mScanResults.get(i).SSID;

                        if (wutils.wifiPerteneceSnappybook(SSID)) {
                            if (!wifiAlert) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
                                builder.setCancelable(false);
                                builder.setMessage("Está disponible una red Wi-Fi Snappybook. Ve a Ajustes > Wi-Fi y conéctate!");
                                builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        wifiAlert = true;
                                    }
                                });

                                final AlertDialog alert11 = builder.create();

                                alert11.setOnShowListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface arg0) {
                                        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
                                    }
                                });
                                alert11.show();

                                int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
                                View divider = alert11.findViewById(dividerId);
                                if (divider != null) {
                                    divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Main trigger for loading the catalogue. On a connected Wi-Fi network that wutils.isEnabled
     * accepts, it loads the store catalogue and asks wutils for the network's data. On other
     * networks, or on disconnection, it clears the store name and code and loads the online
     * catalogue.
     */
    private final BroadcastReceiver myWifiChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo netInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                if (netInfo != null) {
                    if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                        if (netInfo.isConnected()) {
                            WifiManager myWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                            if (myWifiManager.isWifiEnabled()) {
                                WifiInfo info = myWifiManager.getConnectionInfo();
                                String nombreSSID = info.getSSID();

                                if (wutils.isEnabled(nombreSSID)) {
                                    // Spinner shown and list hidden until CargarListaPromociones
                                    // shows the list again.
                                    progressView.setVisibility(View.VISIBLE);
                                    lstOpciones.setVisibility(View.INVISIBLE);
                                    //solo si no se está cargando ya la lista de productos
                                    if (!cargandoListaProductos) {
                                        // Fresh lists are created only when no load is running,
                                        // because the tasks append to these fields and replacing
                                        // them mid-load would split the data.
                                        filaItems = new ArrayList<>();
                                        arrayPreciosMin = new ArrayList<>();
                                        new CargarListaProductos().execute(true);
                                    }
                                    wutils.getDatos(nombreSSID);

                                } else {

                                    Singleton.getInstance().setNombreTienda("");
                                    Singleton.getInstance().setNutTienda("");
                                    progressView.setVisibility(View.VISIBLE);
                                    lstOpciones.setVisibility(View.INVISIBLE);
                                    //solo si no se está cargando ya la lista de productos
                                    if (!cargandoListaProductos) {
                                        filaItems = new ArrayList<>();
                                        arrayPreciosMin = new ArrayList<>();
                                        new CargarListaProductos().execute(false);
                                    }

                                }
                                Log.i("conectado", "wifi");

                            } else {
                                Log.i("wifi desconectada", "wifi desconectada");
                                Singleton.getInstance().setNombreTienda("");
                                Singleton.getInstance().setNutTienda("");
                            }

                        } else {
                            // CONNECTED state but not connected: the store data is cleared and no
                            // catalogue load starts.
                            Singleton.getInstance().setNombreTienda("");
                            Singleton.getInstance().setNutTienda("");
                        }
                    } else if (netInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                        Log.i("wifi desconectada", "wifi desconectada");

                        Singleton.getInstance().setNombreTienda("");
                        Singleton.getInstance().setNutTienda("");

                        // Both branches load the online catalogue; they differ only in the log
                        // line.
                        if (!netInfo.isAvailable()) {
                            progressView.setVisibility(View.VISIBLE);
                            lstOpciones.setVisibility(View.INVISIBLE);
                            //solo si no se está cargando ya la lista de productos
                            if (!cargandoListaProductos) {
                                filaItems = new ArrayList<>();
                                arrayPreciosMin = new ArrayList<>();
                                new CargarListaProductos().execute(false);
                            }

                        } else {

                            Log.i("wifi desconectada", "wifi desconectada");
                            progressView.setVisibility(View.VISIBLE);
                            lstOpciones.setVisibility(View.INVISIBLE);
                            //solo si no se está cargando ya la lista de productos
                            if (!cargandoListaProductos) {
                                filaItems = new ArrayList<>();
                                arrayPreciosMin = new ArrayList<>();
                                new CargarListaProductos().execute(false);
                            }

                        }
                    }

                }

            }

        }
    };

    /**
     * Registers the Wi-Fi state receiver once coarse location is granted. It runs from onStart on
     * every start, and again through the annotation after a granted request.
     */
    @AfterPermissionGranted(RC_COARSE_LOCATION_PERM)
    private void coarseLocationTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            registerReceiver(myWifiChangeReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_read_stroage),
                    RC_COARSE_LOCATION_PERM, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }


    /**
     * Same registration as with coarse location, but on the fine location permission; it also asks
     * wutils for the current Wi-Fi data.
     */
    @AfterPermissionGranted(RC_FINE_LOCATION_PERM)
    private void fineLocationTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            registerReceiver(myWifiChangeReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            wutils.getDatosWifi();
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_read_stroage),
                    RC_FINE_LOCATION_PERM, Manifest.permission.ACCESS_FINE_LOCATION);
        }

    }

    /**
     * Last step of the catalogue chain. It downloads the promo list and appends every "url" value
     * to listaBanner. Then, even if the download or parsing failed, it builds the adapter, adds
     * the banner header when there is at least one image, and replaces the spinner with the list.
     */
    class CargarListaPromociones extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... s) {

            return makeServiceCall("http://www.fotolibro.example/appios/recursos_ios/Banner/promos.json");

        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                JSONArray promos = null;
                try {
                    promos = new JSONArray(result);
                    for (int i = 0; i < promos.length(); i++) {
                        JSONObject promo = promos.getJSONObject(i);

                        if (promo.has("url")) {
                            String aux = promo.getString("url");
                            listaBanner.add(aux);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MenuActivity.this, "No se pudieron cargar la información. Inténtelo de nuevo más tarde.", Toast.LENGTH_SHORT).show();
                }

                Log.i("prueba", "prueba");

            } else {
                Toast.makeText(MenuActivity.this, "No se pudieron cargar la información. Inténtelo de nuevo más tarde.", Toast.LENGTH_SHORT).show();
            }

            // Both lists must be complete and the same length here, which holds because
            // CargarPreciosMin adds one price per family.
            adaptertitulares = new AdaptadorTitulares(MenuActivity.this, filaItems, arrayPreciosMin);

            // WrapAdapter is what lets a header view sit above the family rows.
            WrapAdapter adaptador = new WrapAdapter(adaptertitulares);


            LinearLayoutManager verticalLayoutManager
                    = new LinearLayoutManager(MenuActivity.this);


            lstOpciones.setLayoutManager(verticalLayoutManager);
            lstOpciones.setAdapter(adaptador);

            //Header
            if (!listaBanner.isEmpty()) {
                Header header = new Header(MenuActivity.this, listaBanner, progressView, true);
                adaptador.addHeader(header);
            }

            lstOpciones.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.INVISIBLE);
        }
    }


}
