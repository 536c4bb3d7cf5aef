/*
 * Groups the device's images into albums and opens one on a tap. onCreateView inflates a ListView
 * and starts CargarData. The MediaStore query runs in the background, and onPostExecute stores the
 * albums in albumItems and hands them to AdaptadorAlbumes. The click handler reads albumItems by
 * position, so the rows and albumItems share one order: the album with the newest photo comes
 * first.
 */
package com.aldenix.snappybook.TabBar;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.aldenix.snappybook.Galeria.GaleriaActivity;
import com.aldenix.snappybook.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's photo albums (MediaStore buckets, newest first, with their photo count). A tap shows
 * the bucket's photos in GaleriaActivity, which gets this fragment's arguments plus bucketName and
 * red "galeria", and this fragment as its target.
 */
public class FirstActivity extends Fragment {

    List<Album> albumItems;
    ListView listaAlbum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listaAlbum = (ListView) inflater.inflate(R.layout.fragment_first, container, false);
        listaAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Fragment galeria = new GaleriaActivity();
                // Copies this fragment's arguments, so adding bucketName and red for
                // GaleriaActivity leaves FirstActivity's own Bundle unchanged.
                Bundle args = new Bundle(getArguments());
                // The album is passed to the gallery by its display name, not by its bucket id.
                args.putString("bucketName", albumItems.get(position).getTitulo());
                args.putString("red", "galeria");
                galeria.setArguments(args);
                galeria.setTargetFragment(FirstActivity.this, 0);
                // The back-stack entry lets Back return to the album list; TabBarContainerActivity
                // clears that stack whenever the tab changes.
                getFragmentManager().beginTransaction().replace(R.id.content_frame, galeria)
                        .addToBackStack("galeria").commit();
            }
        });
        new CargarData().execute();
        return listaAlbum;
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle("Álbumes");
    }

    class CargarData extends AsyncTask<Void, Void, List<Album>> {

        @Override
        protected List<Album> doInBackground(Void... params) {
            // one row per bucket name: its newest photo as thumb, id and count
            Map<String, String[]> buckets = new LinkedHashMap<>();
            // The rows are sorted newest first by datetaken, so the first row seen for each name
            // gives the album its thumbnail path and bucket id.
            Cursor c = listaAlbum.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.ImageColumns.DATA}, null, null, "datetaken DESC");
            while (c.moveToNext()) {
                // Albums are keyed by display name, so two folders with the same name merge and
                // keep the first id seen. Worked example: rows Camera, Camera, Screenshots give
                // Camera with 2 and Screenshots with 1, in that order.
                String[] b = buckets.get(c.getString(1));
                if (b == null)
                    buckets.put(c.getString(1), new String[]{c.getString(0), c.getString(2), "1"});
                else
                    b[2] = Integer.toString(Integer.parseInt(b[2]) + 1);
            }
            c.close();
            List<Album> items = new ArrayList<>();
            // LinkedHashMap keeps the first-seen order, so albums are ordered by the date of their
            // newest photo.
            for (Map.Entry<String, String[]> e : buckets.entrySet())
                items.add(new Album(e.getValue()[0], e.getKey(), e.getValue()[1], e.getValue()[2]));
            return items;
        }

        @Override
        protected void onPostExecute(List<Album> items) {
            albumItems = items;
            // If the fragment has left its activity by the time the query ends, albumItems is
            // still set but the list gets no adapter.
            if (getActivity() != null)
                listaAlbum.setAdapter(new AdaptadorAlbumes(FirstActivity.this, items));
        }
    }
}
