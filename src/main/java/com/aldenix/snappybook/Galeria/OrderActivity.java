/*
 * A screen where the user puts the order's photos in order by dragging them in a paged grid.
 * getData turns each entry of the Singleton order list into a Copia, and IndiceGridViewAdapter
 * shows these Copia items and swaps them when the user drags. After each drag the grid is cleared
 * and built again from the order list, so the position numbers follow the new order. The current
 * page is saved and restored when the activity is recreated, and the next menu item opens the book
 * screen.
 */
package com.aldenix.snappybook.Galeria;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import ca.laplanete.mobile.pageddragdropgrid.DragDropGrid;
import ca.laplanete.mobile.pageddragdropgrid.OnLongPressEndListener;
import ca.laplanete.mobile.pageddragdropgrid.OnPageChangedListener;
import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid;

import com.aldenix.snappybook.Copias.Copia;
import com.aldenix.snappybook.Libro.LibroContainerActivity;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderActivity extends SavedAppCompatActivity implements
		View.OnClickListener, OnLongPressEndListener {

	/**
	 * Bundle key for the grid's current page.
	 */
	private String CURRENT_PAGE_KEY = "CURRENT_PAGE_KEY";
	public PagedDragDropGrid gridview;

	IndiceGridViewAdapter adapter;

	/**
	 * The adapter built in onCreate gets this same list, and swapItems also swaps the field
	 * through the activity.
	 */
	List<Copia> copiaItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order);


		this.setTitle("Ordena las imágenes");

		Toolbar mToolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);


		gridview = (PagedDragDropGrid) findViewById(R.id.gridview);
		copiaItems = getData();
		adapter = new IndiceGridViewAdapter(OrderActivity.this, gridview,
				copiaItems);
		gridview.setAdapter(adapter);
		gridview.setBackgroundColor(Color.LTGRAY);



		// Rebuild the grid from the current order once a drag ends
		gridview.grid.setOnLongPressEndListener(new OnLongPressEndListener() {

			@Override
			public void onLongPressEnd(DragDropGrid grid) {
				Log.i("estoy llamando al evento", "estoy llamando al evento");
				// Steps: clear the views, reset paging and the grid, then attach a new adapter
				// over a fresh list; the listener is registered again on gridview.grid so later
				// drags keep rebuilding.
				gridview.removeAllViews();

				gridview.initPagedScroll();
				gridview.initGrid();
				// This local list goes to the new adapter; the field copiaItems keeps its old
				// list.
				List<Copia> copiaItems = getData();

				adapter = new IndiceGridViewAdapter(OrderActivity.this,
						gridview, copiaItems);

				gridview.setAdapter(adapter);

				gridview.grid.setOnLongPressEndListener(this);

			}
		});
		gridview.setOnPageChangedListener(new OnPageChangedListener() {

			@Override
			public void onPageChanged(PagedDragDropGrid grid, int page) {

			}
		});



	}

	public List<Copia> getData() {
		List<Copia> array = new ArrayList<>();

		ArrayList<Map<String, String>> pedido= Singleton.getInstance().getPedido();
		for (int i = 0; i < pedido.size(); i++) {
			// Every copy gets the format "50x70" whatever its entry holds; each entry needs an
			// "editada" value, or equals throws NullPointerException.
			array.add(new Copia(pedido.get(i).get("url"), pedido.get(i).get("cantidad"),pedido.get(i).get("editada").equals("true"),"50x70",
			pedido.get(i).get("red"),pedido.get(i).get("texto"),pedido.get(i).get("color")));
		}
		return array;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(this, "Clicked View", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onLongPressEnd(DragDropGrid grid) {
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Returns the page stored in onSaveInstanceState; getInt gives 0 when the key is absent.
		int currentPage = savedInstanceState.getInt(CURRENT_PAGE_KEY);
		gridview.restoreCurrentPage(currentPage);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The page index is stored before the superclass saves its own state.
		outState.putInt(CURRENT_PAGE_KEY, gridview.currentPage());
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.siguiente, menu);


		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		if (item.getItemId() == R.id.action_siguiente) {
			// The "articulo" extra is passed on to the next screen; the method then falls through
			// to the superclass result.
			Intent intent = new Intent(this, LibroContainerActivity.class);
			intent.putExtra("articulo",getIntent().getStringExtra("articulo"));
			startActivity(intent);


		}

		return super.onOptionsItemSelected(item);

	}
}
