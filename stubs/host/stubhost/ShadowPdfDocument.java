// Stands in for the native part of android.graphics.pdf.PdfDocument (Skia's PDF backend), which a
// phone has and Robolectric lacks: each page is drawn on a bitmap of the page's size (1 px a point)
// and written as a PDF page holding that picture (a JPEG image).
package stubhost;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    private static final Map<Long, List<Bitmap>> DOCUMENTOS = new ConcurrentHashMap<>();
    private static final AtomicLong ULTIMO = new AtomicLong();

    @Implementation
    protected long nativeCreateDocument() {
        long doc = ULTIMO.incrementAndGet();
        DOCUMENTOS.put(doc, new ArrayList<>());
        return doc;
    }

    /** A raster canvas on a new page bitmap; the page's Canvas owns (and frees) it. */
    @Implementation
    protected static long nativeStartPage(long doc, int w, int h, int l, int t, int r, int b) throws Exception {
        Bitmap pagina = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        pagina.eraseColor(0xffffffff);
        DOCUMENTOS.get(doc).add(pagina);
        Method m = Canvas.class.getDeclaredMethod("nInitRaster", long.class);
        m.setAccessible(true);
        return (long) m.invoke(null, (long) Bitmap.class.getMethod("getNativeInstance").invoke(pagina));
    }

    @Implementation
    protected void nativeFinishPage(long doc) {
    }

    @Implementation
    protected void nativeClose(long doc) {
        DOCUMENTOS.remove(doc);
    }

    /** PDF 1.4: catalog, pages, and per page its image and the content that draws it over the page. */
    @Implementation
    protected void nativeWriteTo(long doc, OutputStream out, byte[] chunk) throws IOException {
        List<Bitmap> paginas = DOCUMENTOS.get(doc);
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> xref = new ArrayList<>();
        escribir(pdf, "%PDF-1.4\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < paginas.size(); i++) kids.append(3 + 3 * i).append(" 0 R ");
        objeto(pdf, xref, "<< /Type /Catalog /Pages 2 0 R >>", null);
        objeto(pdf, xref, "<< /Type /Pages /Kids [" + kids + "] /Count " + paginas.size() + " >>", null);
        for (int i = 0; i < paginas.size(); i++) {
            Bitmap p = paginas.get(i);
            int w = p.getWidth(), h = p.getHeight(), n = 3 + 3 * i;
            ByteArrayOutputStream jpg = new ByteArrayOutputStream();
            p.compress(Bitmap.CompressFormat.JPEG, 95, jpg);
            byte[] dibujo = ("q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.ISO_8859_1);
            objeto(pdf, xref, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 "
                    + (n + 1) + " 0 R >> >> /Contents " + (n + 2) + " 0 R >>", null);
            objeto(pdf, xref, "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpg.size() + " >>", jpg.toByteArray());
            objeto(pdf, xref, "<< /Length " + dibujo.length + " >>", dibujo);
        }
        int inicioXref = pdf.size();
        StringBuilder x = new StringBuilder("xref\n0 " + (xref.size() + 1) + "\n0000000000 65535 f \n");
        for (int o : xref) x.append(String.format("%010d 00000 n \n", o));
        escribir(pdf, x + "trailer\n<< /Size " + (xref.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + inicioXref + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    private static void objeto(ByteArrayOutputStream pdf, List<Integer> xref, String dic, byte[] stream) throws IOException {
        xref.add(pdf.size());
        escribir(pdf, xref.size() + " 0 obj\n" + dic + "\n");
        if (stream != null) {
            escribir(pdf, "stream\n");
            pdf.write(stream);
            escribir(pdf, "\nendstream\n");
        }
        escribir(pdf, "endobj\n");
    }

    private static void escribir(ByteArrayOutputStream pdf, String s) throws IOException {
        pdf.write(s.getBytes(StandardCharsets.ISO_8859_1));
    }
}
