/*
 * Computes every candidate layout of one spread and reports them through the listener.
 * cargarLayouts turns the files into width/height ratios and hands them to soluciones. soluciones
 * tries each split point between the left and right page. For each page, pagina builds
 * arrangements from the row splits of composiciones, in rows and in columns, using filas. pagina
 * then scores them and keeps the best distinct ones, which repetido decides. soluciones pairs them
 * across the split, sorts all pairs by POR_PUNTOS and copies the first max. The class holds no
 * state but the listener, and the listener is called synchronously on the caller's thread.
 */
package com.aldenix.snappybook.NuevoLibro;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lays out the photos of one spread (two facing pages). A layout keeps the photos in their order,
 * the first ones on the left page and the rest on the right, each page in rows or in columns of
 * photos that keep their shape. Nothing comes nearer than the margin to a page edge (the fold
 * included) or to another photo.
 */
public class LayoutGenerator {

    /** Receives the layouts of a spread; one call per cargarLayouts, in the same order. */
    public interface LayoutGeneratorListener {
        void didFetchSolutions(List<List<Foto>> soluciones);
    }

    /** Most photos in one row (or column). */
    static final int MAX_POR_FILA = 4;
    /** Row splits tried per page, larger rows first, so pages with many photos stay quick. */
    static final int MAX_COMPOSICIONES = 1000;
    /** Best arrangements of each page that are combined with those of the other page. */
    static final int MEJORES_POR_PAGINA = 4;

    /**
     * Fixed at construction and called exactly once per cargarLayouts, before that method returns.
     */
    private final LayoutGeneratorListener listener;

    public LayoutGenerator(LayoutGeneratorListener listener) {
        this.listener = listener;
    }

    /**
     * Gives the listener, before returning, up to maxSoluciones layouts of the photos on a spread of
     * ancho x alto px, best first (most photo area, sizes alike). Foto i of a layout places
     * urls.get(i). With cuadrado every photo is placed as a square; otherwise each keeps the shape
     * of its file (a local path; anything unreadable counts as square).
     */
    public void cargarLayouts(List<String> urls, int ancho, int alto, int maxSoluciones, int margen, boolean cuadrado) {
        // ratios[i] belongs to urls.get(i). An empty list gives no ratios, and soluciones then
        // returns one layout with no Foto, if maxSoluciones is at least 1.
        double[] ratios = new double[urls.size()];
        for (int i = 0; i < ratios.length; i++)
            ratios[i] = cuadrado ? 1 : ratio(urls.get(i));
        listener.didFetchSolutions(soluciones(ratios, ancho, alto, maxSoluciones, margen));
    }

    /** Width over height of an image file as shown (EXIF turn applied); 1 if it cannot be read. */
    static double ratio(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the header is read: no pixels are decoded, so even large files cost little here,
        // and decodeFile fills outWidth and outHeight.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        // A file that cannot be decoded has no positive size, and it is treated as a square photo.
        if (o.outWidth <= 0 || o.outHeight <= 0)
            return 1;
        // This default stays when the file has no orientation tag or the EXIF read fails. With it,
        // a 4000x3000 file gives 1.333, while tag 6 gives 3000/4000 = 0.75.
        int orientacion = ExifInterface.ORIENTATION_NORMAL;
        try {
            orientacion = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, orientacion);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 5 to 8 turn the picture a quarter
        return orientacion >= ExifInterface.ORIENTATION_TRANSPOSE ? (double) o.outHeight / o.outWidth : (double) o.outWidth / o.outHeight;
    }

    /** Layouts of photos with the given width/height ratios, best first. */
    static List<List<Foto>> soluciones(double[] r, double ancho, double alto, int max, double margen) {
        int n = r.length;
        // Each page is half the spread, less a margin on both sides. For example, ancho 2000, alto
        // 1000 and margen 20 give pagina 1000 and a box of 960 x 960, and the right box starts at
        // x = 1020. The same margen is also the gap between photos.
        double pagina = ancho / 2, aw = pagina - 2 * margen, ah = alto - 2 * margen;
        List<Candidato> todas = new ArrayList<>();
        // k is the number of photos on the left page: k = 0 puts them all on the right and k = n
        // all on the left, so there are n + 1 splits. Each split pairs at most MEJORES_POR_PAGINA
        // x MEJORES_POR_PAGINA arrangements.
        for (int k = 0; k <= n; k++) {
            List<Candidato> izq = pagina(r, 0, k, margen, margen, aw, ah, margen);
            List<Candidato> der = pagina(r, k, n, pagina + margen, margen, aw, ah, margen);
            for (Candidato a : izq)
                for (Candidato b : der) {
                    List<Foto> fotos = new ArrayList<>(a.fotos);
                    fotos.addAll(b.fotos);
                    // A pair scores the sum of its page scores; an empty page adds 0.
                    todas.add(new Candidato(fotos, a.puntos + b.puntos));
                }
        }
        // The sort is descending and stable, so equal scores keep the order of k, then left
        // candidate, then right candidate.
        Collections.sort(todas, POR_PUNTOS);
        List<List<Foto>> res = new ArrayList<>();
        // A max of 0 or less gives an empty list.
        for (int i = 0; i < todas.size() && i < max; i++) {
            // a page's arrangement is shared by several solutions: each gets its own copies
            List<Foto> fotos = new ArrayList<>();
            for (Foto f : todas.get(i).fotos)
                fotos.add(new Foto(f.x, f.y, f.w, f.h));
            res.add(fotos);
        }
        return res;
    }

    /** The best arrangements of photos desde..hasta-1 in the box x0, y0, aw x ah. */
    static List<Candidato> pagina(double[] r, int desde, int hasta, double x0, double y0, double aw, double ah, double hueco) {
        List<Candidato> lista = new ArrayList<>();
        // An empty page yields one empty candidate with score 0. Without it, the splits k = 0 and
        // k = n would pair with nothing and be lost.
        if (desde == hasta) {
            lista.add(new Candidato(new ArrayList<Foto>(), 0));
            return lista;
        }
        List<int[]> composiciones = new ArrayList<>();
        // For 3 photos this lists [3], [2,1], [1,2], [1,1,1], each entry being the number of
        // photos in that row.
        composiciones(hasta - desde, new int[hasta - desde], 0, composiciones);
        for (int[] filas : composiciones) {
            for (boolean columnas : new boolean[]{false, true}) {
                // For columns the box goes in turned: W is its height ah and H its width aw.
                List<Foto> fotos = filas(r, desde, filas, columnas ? ah : aw, columnas ? aw : ah, hueco, columnas);
                if (fotos == null)
                    continue;
                // fotos is never empty here, because desde < hasta, so menor and mayor always come
                // from real photos.
                double area = 0, menor = Double.MAX_VALUE, mayor = 0;
                for (Foto f : fotos) {
                    // filas places boxes relative to the page box; this shifts them into spread
                    // coordinates. Each call makes fresh Foto objects, so changing them in place
                    // touches nothing else.
                    f.x += x0;
                    f.y += y0;
                    area += f.w * f.h;
                    menor = Math.min(menor, f.w * f.h);
                    mayor = Math.max(mayor, f.w * f.h);
                }
                // photo area counts, and less so when the photos differ much in size
                lista.add(new Candidato(fotos, area * Math.pow(menor / mayor, 0.25)));
            }
        }
        Collections.sort(lista, POR_PUNTOS);
        List<Candidato> mejores = new ArrayList<>();
        // Candidates are taken in score order, and one that repeats a kept arrangement is skipped,
        // so at most MEJORES_POR_PAGINA distinct arrangements remain.
        for (int i = 0; i < lista.size() && mejores.size() < MEJORES_POR_PAGINA; i++)
            if (!repetido(mejores, lista.get(i).fotos))
                mejores.add(lista.get(i));
        return mejores;
    }

    /**
     * Rows of filas[i] photos each, every row as wide as the box (all shrunk alike if they are too
     * high together) and centred. traspuesta builds columns instead: the box comes in turned
     * (W is its height) and the result is turned back.
     */
    static List<Foto> filas(double[] r, int desde, int[] filas, double W, double H, double hueco, boolean traspuesta) {
        int nf = filas.length;
        double[] altoFila = new double[nf];
        double suma = 0;
        // The height that makes a row exactly W wide is the width left after gaps divided by the
        // sum of ratios. With W = 960, a gap of 20 and ratios 1.5 and 1: (960 - 20) / 2.5 = 376,
        // giving widths 564 + 376 + 20 = 960. In columns, 1/r is used because each photo's length
        // runs along W.
        for (int f = 0, i = desde; f < nf; f++) {
            double s = 0;
            for (int j = 0; j < filas[f]; j++, i++)
                s += traspuesta ? 1 / r[i] : r[i];
            altoFila[f] = (W - (filas[f] - 1) * hueco) / s;
            // This is not positive when the gaps alone fill W, for example 4 photos with a gap of
            // 20 in a W of 60. The arrangement is then dropped.
            if (altoFila[f] <= 0)
                return null;
            suma += altoFila[f];
        }
        // libre is the height left for photos after the gaps between rows.
        double libre = H - (nf - 1) * hueco;
        if (libre <= 0)
            return null;
        // Rows are only ever shrunk, never enlarged. For example, a total height of 1200 in a
        // libre of 940 gives escala ≈ 0.783, and each row then narrows by the same factor.
        double escala = Math.min(1, libre / suma);
        // The leftover height is split evenly above and below, which centres the rows.
        double y = (libre - escala * suma) / 2;
        List<Foto> fotos = new ArrayList<>();
        for (int f = 0, i = desde; f < nf; f++) {
            double h = escala * altoFila[f];
            // This is (W minus the row's scaled width plus its gaps) / 2, which centres a row that
            // was narrowed by escala; when escala is 1 it is 0.
            double x = (W - (escala * (W - (filas[f] - 1) * hueco) + (filas[f] - 1) * hueco)) / 2;
            for (int j = 0; j < filas[f]; j++, i++) {
                double w = h * (traspuesta ? 1 / r[i] : r[i]);
                // When turned back, y runs across the columns and becomes x, x runs along a column
                // and becomes y, and h and w swap.
                fotos.add(traspuesta ? new Foto(y, x, h, w) : new Foto(x, y, w, h));
                x += w + hueco;
            }
            y += h + hueco;
        }
        return fotos;
    }

    /** Ways to split k photos into rows of 1 to MAX_POR_FILA, in order. */
    static void composiciones(int k, int[] c, int n, List<int[]> res) {
        // The cap is checked on every call, so the recursion stops once 1000 splits exist. Parts 1
        // to 4 give 773 splits for 11 photos but 1490 for 12, so from 12 photos on only the splits
        // with larger first rows are tried.
        if (res.size() >= MAX_COMPOSICIONES)
            return;
        if (k == 0) {
            // c is a scratch array reused by every branch, so each finished split is copied,
            // trimmed to its n rows.
            res.add(Arrays.copyOf(c, n));
            return;
        }
        for (int p = Math.min(k, MAX_POR_FILA); p >= 1; p--) {
            c[n] = p;
            composiciones(k - p, c, n + 1, res);
        }
    }

    /** Whether a kept arrangement has the same boxes (in any order) as fotos. */
    static boolean repetido(List<Candidato> lista, List<Foto> fotos) {
        // A kept candidate matches when every box of fotos has one of its boxes within 0.5 px in
        // x, y, w and h. All candidates of a page hold the same number of photos. For example, one
        // square photo in a square box gives the same box in rows and in columns, so the second is
        // skipped.
        for (Candidato c : lista) {
            boolean igual = true;
            for (int i = 0; i < fotos.size() && igual; i++) {
                igual = false;
                for (Foto a : c.fotos) {
                    Foto b = fotos.get(i);
                    igual |= Math.abs(a.x - b.x) < 0.5 && Math.abs(a.y - b.y) < 0.5 && Math.abs(a.w - b.w) < 0.5 && Math.abs(a.h - b.h) < 0.5;
                }
            }
            if (igual)
                return true;
        }
        return false;
    }

    static final Comparator<Candidato> POR_PUNTOS = new Comparator<Candidato>() {
        @Override
        public int compare(Candidato a, Candidato b) {
            // b before a gives descending order, highest score first.
            return Double.compare(b.puntos, a.puntos);
        }
    };

    /**
     * Pairs a list of boxes with its score. Combined candidates share the page lists, which is why
     * soluciones copies the boxes before returning them.
     */
    static class Candidato {
        final List<Foto> fotos;
        final double puntos;

        Candidato(List<Foto> fotos, double puntos) {
            this.fotos = fotos;
            this.puntos = puntos;
        }
    }
}
