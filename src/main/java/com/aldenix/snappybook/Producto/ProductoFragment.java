/*
 * Runs a store front screen, an activity despite its name, with an auto-advancing promotions
 * carousel and two image buttons. If Singleton is not reading the store at creation, the
 * promotions from its store query fill a ViewPager with a circle indicator, and a Handler advances
 * the page every 4 seconds. While reading is still under way, comenzar is set instead, and
 * xmlLeido, registered through ScreenSlidePagerActivity, builds the same carousel once loading
 * succeeds. One button opens AlbumContainerActivity with fixed extras, the other opens
 * ScanActivity; onDestroy removes the pending timer callback.
 */
package com.aldenix.snappybook.Producto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Scan.ScanActivity;
import com.aldenix.snappybook.Scan.SnappyStoreAdapter;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.Slider.ScreenSlidePagerActivity;
import com.aldenix.snappybook.TabBar.AlbumContainerActivity;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.json.JSONException;

public class ProductoFragment extends SavedAppCompatActivity implements ScreenSlidePagerActivity.StoreListener
{

    /**
     * Promotion entries shown by the pager; the timer uses its size to wrap back to page 0.
     */
    ArrayList<String> arrayImagenes = new ArrayList<String>();
    SnappyStoreAdapter adapter;
    ViewPager myPager;
    CirclePageIndicator indicator;
    Handler customHandler;
    ImageButton ib123, ibqr;
    /**
     * True when the store was still being read at creation, so the carousel is built later in
     * xmlLeido instead of onCreate.
     */
    Boolean comenzar = false;
    ProgressDialog mDialog;

    @Override
    protected void onCreate( Bundle bundle )
    {
        super.onCreate( bundle );

        this.setContentView( R.layout.fragment_producto_tienda );
        this.setTitle("");

        Toolbar tb = findViewById( R.id.tool_bar_transparent );
        setSupportActionBar( tb );

        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        // The default back arrow is tinted with color_navigation_back so it shows over the
        // transparent toolbar.
        Drawable upArrow = getResources().getDrawable( R.drawable.abc_ic_ab_back_material );
        upArrow.setColorFilter( getResources().getColor( R.color.color_navigation_back ), PorterDuff.Mode.SRC_ATOP );
        getSupportActionBar().setHomeAsUpIndicator( upArrow );

        ScreenSlidePagerActivity.setListener( this );

        // getLeyendo returning true means the store is still loading, so its promotions cannot be
        // read yet.
        if( !Singleton.getInstance().getLeyendo() )
        {
            customHandler = new Handler();
            // The first tick runs 4 seconds later, after the pager below has been attached; if
            // building the pager fails, the callbacks are removed so the runnable never uses a
            // null myPager.
            customHandler.postDelayed( updateTimerThread, 4000 );
            try
            {
                arrayImagenes = Singleton.getInstance().getStoreQuery().getPromociones();
                adapter = new SnappyStoreAdapter( this, arrayImagenes );
                myPager = (ViewPager) findViewById( R.id.scrollProducto );
                myPager.setAdapter( adapter );
                myPager.setCurrentItem( 0 );
                indicator = (CirclePageIndicator) findViewById( R.id.indicator );
                indicator.setViewPager( myPager );
            }
            catch( JSONException e )
            {
                e.printStackTrace();
                customHandler.removeCallbacks( updateTimerThread );
            }
        }
        else
        {
            Log.i( "todavia no hemos leido el lienzo", "todavia no hemos leido el lienzo" );
            comenzar = true;
        }

        ImageLoader loader = ImageLoader.getInstance();

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory( true )
                .cacheOnDisk( true )
                .considerExifParams( true )
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder( getApplicationContext() )
                .defaultDisplayImageOptions( options )
                .memoryCache( new WeakMemoryCache() )
                .build();

        ib123 = (ImageButton) findViewById( R.id.imageButton2 );
        loader.displayImage( "drawable://" + R.drawable.boton_forzado, ib123, options );

        ibqr = (ImageButton) findViewById( R.id.imageButton3 );
        loader.displayImage( "drawable://" + R.drawable.shopappqr, ibqr, options );

        ib123.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                Intent intent = new Intent( ProductoFragment.this, AlbumContainerActivity.class );
                intent.putExtra( "nombre", "123 PHOTO" );
                intent.putExtra( "ruta", "" );
                // Values go as strings except esTienda and tieneSubarticulo, which are booleans;
                // ruta and proporcion are passed empty.
                intent.putExtra( "maxImg", "5000" );
                intent.putExtra( "minImg", "1" );
                intent.putExtra( "categoria", "Copias" );
                intent.putExtra( "idAplicacion", "10" );
                intent.putExtra( "proporcion", "" );
                intent.putExtra( "hdd", "1" );
                intent.putExtra( "tipoQR", "Store" );
                intent.putExtra( "esTienda", true );
                intent.putExtra( "tieneSubarticulo", false );
                startActivity( intent );
            }
        } );

        ibqr.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Opens the scanner with an empty order XML, zero images and tipoQR "Producto".
                Intent intent = new Intent( ProductoFragment.this, ScanActivity.class );
                intent.putExtra( "xmlPedido", "" );
                intent.putExtra( "numImg", 0 );
                intent.putExtra( "tieneSubarticulo", false );
                intent.putExtra( "tipoQR", "Producto" );
                startActivity( intent );
            }
        } );
    }

    /**
     * Reschedules itself first so the 4-second cycle continues, then moves to the next page and
     * wraps to 0 after the last, e.g. with 3 promotions the pages go 0, 1, 2, 0; an empty list
     * also yields 0. It runs on the main thread through customHandler.
     */
    Runnable updateTimerThread = new Runnable()
    {
        @Override
        public void run()
        {
            customHandler.postDelayed( this, 4000 );
            int j = myPager.getCurrentItem() + 1;
            if( j >= arrayImagenes.size() )
            {
                j = 0;
            }
            myPager.setCurrentItem( j );
        }
    };

    @Override
    public boolean onOptionsItemSelected( MenuItem menuItem )
    {
        Log.i( "boton pulsado", "boton pulsado" );

        int id = menuItem.getItemId();

        if( id == android.R.id.home )
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected( menuItem );
    }

    @Override
    protected void onDestroy()
    {
        // customHandler stays null when the store was still loading at creation and no successful
        // xmlLeido followed; removing callbacks stops the self-rescheduling runnable from
        // outliving the activity.
        if( customHandler != null )
        {
            customHandler.removeCallbacks( updateTimerThread );
        }
        super.onDestroy();
    }

    @Override
    public void xmlLeido()
    {
        Log.i( "hemos terminado de leer", "hemos recibido la señal de fin de leer" );
        if( Singleton.getInstance().getXmlStore() == null )
        {
            if( mDialog != null )
            {
                mDialog.dismiss();
            }
            Toast.makeText( this, "Parece que hay problemas con la conexión a internet. Inténtelo de nuevo más tarde", Toast.LENGTH_SHORT ).show();
        }
        else
        {
            if( comenzar )
            {
                customHandler = new Handler();
                customHandler.postDelayed( updateTimerThread, 4000 );
                try
                {
                    arrayImagenes = Singleton.getInstance().getStoreQuery().getPromociones();
                    adapter = new SnappyStoreAdapter( this, arrayImagenes );
                    myPager = (ViewPager) findViewById( R.id.scrollProducto );
                    myPager.setAdapter( adapter );
                    myPager.setCurrentItem( 0 );
                    indicator = (CirclePageIndicator) findViewById( R.id.indicator );
                    indicator.setViewPager( myPager );
                }
                catch( JSONException e )
                {
                    e.printStackTrace();
                    customHandler.removeCallbacks( updateTimerThread );
                }
            }
        }
    }
}
