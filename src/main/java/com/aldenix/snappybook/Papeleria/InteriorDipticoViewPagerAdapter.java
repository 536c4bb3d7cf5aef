/*
 * A one-page PagerAdapter. instantiateItem builds a page holding an empty sheet and waits for the
 * first layout. reloadTemplatesFromFlipView then fills the sheet from the page's measured size.
 * The setters only store colour, font and template; the activity must call
 * reloadTemplatesFromFlipView(0) to show a change. The state runs both ways: the photo box calls
 * elegirFoto or editarFoto on the activity, and every text edit updates texto and is passed to
 * setTextoInterior.
 */
package com.aldenix.snappybook.Papeleria;

import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.joanzapata.iconify.widget.IconButton;
import com.aldenix.snappybook.Constantes;
import com.aldenix.snappybook.R;

import java.util.List;
import java.util.Map;

/**
 * One page: the diptych's inside face (face activa of the first template's caraB), drawn like
 * PreviaDipticoActivity's preview: a sheet of size ("10x15", cm) with the photo box ((w+2) x (h+2)
 * mm) and the text boxes (w x h mm) centred. The photo box picks and crops the interior photo
 * (order entry 0); the text boxes edit the interior text.
 */
public class InteriorDipticoViewPagerAdapter extends PagerAdapter {

    /**
     * Supplies the order, through getPedidoUtils, and receives the photo and text callbacks.
     */
    InteriorDipticoActivity context;
    List<Diptico> dipticos;
    /**
     * size is "WxH" in cm, activa is the index of the face in caraB written as text, and texto is
     * the interior text put into every text box.
     */
    String size, activa, texto;
    int colorText = Color.DKGRAY;
    /**
     * Empty means the EditText keeps its default typeface; otherwise this is the name of a font
     * resource.
     */
    String fontType = "";
    /**
     * Kept so reloadTemplatesFromFlipView can find the page by its tag. It is null until the first
     * instantiateItem, and until then a reload does nothing.
     */
    ViewGroup containerViewPager;

    public InteriorDipticoViewPagerAdapter(InteriorDipticoActivity context, List<Diptico> dipticos, String size, String activa, String texto) {
        this.context = context;
        this.dipticos = dipticos;
        this.size = size;
        this.activa = activa;
        this.texto = texto;
    }

    /** Makes path (its first occurrence) increaseTime times bigger, e.g. an icon above its caption. */
    public static void increaseFontSizeForPath(SpannableString spannable, String path, float increaseTime) {
        // path must occur in the text: otherwise indexOf gives -1 and setSpan throws for the
        // negative start.
        int inicio = spannable.toString().indexOf(path);
        spannable.setSpan(new RelativeSizeSpan(increaseTime), inicio, inicio + path.length(), 0);
    }

    /**
     * None of these setters redraws anything; the next reloadTemplatesFromFlipView uses the new
     * value.
     */
    public void setColor(int color) {
        this.colorText = color;
    }

    public void setFont(String font) {
        this.fontType = font;
    }

    public void setActiva(String activa) {
        this.activa = activa;
    }

    @Override
    public int getCount() {
        // Always a single page, so position is always 0.
        return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        containerViewPager = container;
        final RelativeLayout view = new RelativeLayout(context);
        view.setBackgroundResource(R.color.fondo);
        RelativeLayout hoja = new RelativeLayout(context);
        hoja.setBackgroundResource(R.color.white);
        view.addView(hoja);
        // The tag is how reloadTemplatesFromFlipView finds this page again.
        view.setTag(position);
        // The sheet is sized from the page's measured size, so it is drawn after the first layout.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the sheet is built only once. Otherwise every
                // layout pass, including those the new child views cause, would rebuild it.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                reloadTemplatesFromFlipView(position);
            }
        });
        container.addView(view);
        return view;
    }

    /** Redraws the page at position with the current template, photo, text, colour and font. */
    public void reloadTemplatesFromFlipView(int position) {
        final View view = containerViewPager == null ? null : containerViewPager.findViewWithTag(position);
        // A width of 0 means the page is not laid out yet, so there is no size to scale the sheet
        // to.
        if (view == null || view.getWidth() == 0) return;

        // Child 0 is the sheet added in instantiateItem.
        RelativeLayout hoja = (RelativeLayout) ((ViewGroup) view).getChildAt(0);
        // The sheet is rebuilt from nothing on every call, so no earlier box or listener remains.
        hoja.removeAllViews();

        float density = context.getResources().getDisplayMetrics().density;
        String[] medidas = size.split("x");
        // "10x15" gives 100 x 150 mm.
        double anchoMm = Double.parseDouble(medidas[0]) * 10;
        double altoMm = Double.parseDouble(medidas[1]) * 10;
        // Pixels per mm so that the sheet fits the page with a 16 dp border.
        double escala = Math.min((view.getWidth() - 32 * density) / anchoMm, (view.getHeight() - 32 * density) / altoMm);
        RelativeLayout.LayoutParams rlpHoja = new RelativeLayout.LayoutParams((int) (anchoMm * escala), (int) (altoMm * escala));
        rlpHoja.addRule(RelativeLayout.CENTER_IN_PARENT);
        hoja.setLayoutParams(rlpHoja);

        // activa must be a number that is a valid index into caraB; otherwise parsing or get
        // throws.
        Cara cara = dipticos.get(0).caraB.get(Integer.parseInt(activa));

        Image image = cara.getImage();
        // The photo box gets 2 mm of bleed, as in the preview; a zero size means no photo box.
        final double w = Double.parseDouble(image.getW()) + 2;
        final double h = Double.parseDouble(image.getH()) + 2;
        // Testing against 2 means a box is shown only when the template's own w and h are above 0.
        // For example, "90" x "130" becomes 92 x 132 mm, about 905 x 1298 px at 9.84 px/mm.
        if (w > 2 && h > 2) {
            SimpleDraweeView sdw = new SimpleDraweeView(context);
            // The id lets the edit icon align to this box's top right corner.
            sdw.setId(R.id.image);
            sdw.setBackgroundResource(R.drawable.backwithoutradius);
            hoja.addView(sdw, centrado((int) (w * escala), (int) (h * escala)));

            // Only the first entry of the order is used. With none, a placeholder button is shown
            // instead.
            List<Map<String, String>> pedido = context.getPedidoUtils().getPedido();
            if (pedido.size() > 0) {
                String url = pedido.get(0).get("url");
                // An edited photo is always read from URL_EDITADAS + "00001.jpg", the same path
                // editarFoto is asked to write. Each entry needs an "editada" key, and an entry
                // that is not edited also needs "red".
                if (pedido.get(0).get("editada").equals("true")) {
                    url = "file://" + Constantes.URL_EDITADAS + String.format("%05d.jpg", 1);
                } else if (pedido.get(0).get("red").equals("galeria")) {
                    url = "file://" + url;
                }
                // An edited photo is rewritten at the same path, so cached copies are dropped.
                Fresco.getImagePipeline().clearCaches();
                // Reusing the old controller lets Fresco swap the image in place. Decoding is
                // limited to about 600 x 600 px and follows the EXIF rotation.
                sdw.setController(Fresco.newDraweeControllerBuilder()
                        .setOldController(sdw.getController())
                        .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                .setResizeOptions(new ResizeOptions(600, 600))
                                .setAutoRotateEnabled(true)
                                .build())
                        .build());
                sdw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.elegirFoto();
                    }
                });

                // A final copy so the click listener can use the chosen URI.
                final String srcUri = url;
                ImageView editIcon = new ImageView(context);
                editIcon.setImageResource(R.drawable.editar);
                editIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the source URI, the destination for the edited file, and the box
                        // size in mm including the bleed, for example 92 x 132.
                        context.editarFoto(srcUri, "file://" + Constantes.URL_EDITADAS + String.format("%05d.jpg", 1), (float) w, (float) h);
                    }
                });
                // In the photo's top right corner, clear of the centred text.
                RelativeLayout.LayoutParams rlpEdit = new RelativeLayout.LayoutParams((int) (48 * density), (int) (48 * density));
                rlpEdit.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
                rlpEdit.addRule(RelativeLayout.ALIGN_RIGHT, R.id.image);
                rlpEdit.setMargins(0, (int) (6 * density), (int) (6 * density), 0);
                hoja.addView(editIcon, rlpEdit);
            } else {
                // Iconify's IconButton draws {fa-picture-o} as an icon, here shown at 1.5 times
                // the caption's size.
                SpannableString ss = new SpannableString("{fa-picture-o}" + "\n" + "Añade una imagen");
                increaseFontSizeForPath(ss, "{fa-picture-o}", 1.5f);
                IconButton icon = new IconButton(context);
                icon.setText(ss, TextView.BufferType.SPANNABLE);
                icon.setTextColor(context.getResources().getColor(R.color.gray_placeholder));
                icon.setTextSize(10);
                // Resource 0 removes the button background, so only the icon and caption show on
                // the placeholder.
                icon.setBackgroundResource(0);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.elegirFoto();
                    }
                });
                hoja.addView(icon, centrado((int) (w * escala), (int) (h * escala)));
            }
        }

        // Each text box with a positive size gets an EditText centred on the sheet like the photo,
        // and all of them show the same texto.
        for (Texto line : cara.getTexto()) {
            double tw = Double.parseDouble(line.getW());
            double th = Double.parseDouble(line.getH());
            if (tw > 0 && th > 0) {
                EditText et = new EditText(context);
                et.setGravity(Gravity.CENTER);
                et.setHint("Escribe tu texto");
                et.setTextColor(colorText);
                if (fontType.length() > 0) {
                    // fontType must name a font resource: getIdentifier gives 0 for an unknown
                    // name, and ResourcesCompat.getFont cannot load id 0.
                    int id = context.getResources().getIdentifier(fontType, "font", context.getPackageName());
                    et.setTypeface(ResourcesCompat.getFont(context, id));
                }
                // The text is set before the watcher is added, so filling the box does not report
                // a change.
                et.setText(texto);
                et.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        // The field is updated so the next redraw puts the typed text back, and
                        // the activity is told on every change.
                        texto = s.toString();
                        context.setTextoInterior(texto);
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
                hoja.addView(et, centrado((int) (tw * escala), (int) (th * escala)));
            }
        }
    }

    private static RelativeLayout.LayoutParams centrado(int ancho, int alto) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ancho, alto);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return rlp;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
