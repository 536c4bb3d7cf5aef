/*
 * Each constructor builds a list of {name, path} pairs on the calling thread and hands it to one
 * Subida task, which posts the files one after another on a background thread and reports to the
 * listener on the main thread. url, campo and valor are fixed per instance, so later
 * FileUploadTexto calls reuse them. A single failed file ends the task with a toast instead of a
 * listener call.
 */
package com.aldenix.snappybook;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Sends an order's files one by one, each as a multipart/form-data POST (text field "nup" or
 * "token", file field "uploaded_file"). Creating it starts the upload:
 * - online order: to URL_SUBIDA with "nup"; the listener then gets an empty answer;
 * - in-store order (esTT) and kiosk (ip, port from the QR code): with "token", a new one per
 *   order; the listener gets the server's answer, a URL whose last segment is the token, and
 *   FileUploadTexto then sends the order's text files with that token.
 */
public class FileUpload {
    public static final String URL_SUBIDA = "http://www.tienda.example/appios/upload/upload.php";

    public interface FileUploadListener {
        void subidaImagenTerminada(int tipo, String respuesta);

        void subidaTxtTerminada(String fichero);
    }

    private final FileUploadListener listener;
    private final String url, campo, valor;
    /**
     * Folder that FileUploadTexto reads from: Imgs/ for phone orders, the Snappybook root for
     * kiosk orders.
     */
    private final File carpetaTextos;
    /**
     * Returned unchanged through subidaImagenTerminada; for phone orders it is also the first
     * image number, for kiosk orders always 2.
     */
    private final int tipo;

    /**
     * An order made on this phone. Images NNNNN.jpg, NNNNN from tipo to numImagenes, come from
     * Imgs/NUP/ (Imgs/ for an iPhone book or an in-store order, whose NUP is empty); with esPDF
     * the files of Imgs/NUP/ named like patron ("%05d_%d.pdf") go instead. XML orders and books
     * add Imgs/NUP.xml when the screen wrote one. With caja, an order counted from 00001 also sends
     * the gift box's design, Imgs/00000.jpg. tipoPedido changes nothing here.
     */
    public FileUpload(FileUploadListener listener, boolean esTT, int tipo, Integer numImagenes, Boolean caja,
                      Integer tipoPedido, Boolean esLibroIphone, String NUP, Boolean esXML, Boolean esPDF,
                      String patron) {
        this.listener = listener;
        this.tipo = tipo;
        this.url = URL_SUBIDA;
        File imgs = new File(Environment.getExternalStorageDirectory(), "/Snappybook/Imgs/");
        carpetaTextos = imgs;
        campo = esTT ? "token" : "nup";
        // When esTT is set the listener must be a Context, because getToken reads the device id
        // through it; the millisecond clock makes each order's token differ.
        valor = esTT ? getToken((Context) listener, Long.toString(System.currentTimeMillis())) : NUP;
        File dir = esLibroIphone ? imgs : new File(imgs, NUP);
        List<String[]> ficheros = new ArrayList<>();
        if (esPDF) {
            // Turns the printf pattern into a regex: "%05d_%d.pdf" becomes "\d{5}_\d+\.pdf", which
            // matches 00003_12.pdf.
            String regex = patron.replace(".", "\\.").replace("%05d", "\\d{5}").replace("%d", "\\d+");
            // list() gives null when the folder is missing or unreadable, which leaves the PDF
            // list empty; sorting sends 00001_... before 00002_...
            String[] nombres = dir.list();
            if (nombres != null) {
                Arrays.sort(nombres);
                for (String n : nombres) if (n.matches(regex)) ficheros.add(new String[]{n, new File(dir, n).getPath()});
            }
        } else {
            // Counts from tipo to numImagenes inclusive: tipo 1 and numImagenes 3 give 00001.jpg,
            // 00002.jpg and 00003.jpg. Nothing checks that the files exist, so a missing one fails
            // at send time.
            for (int i = tipo; i <= numImagenes; i++) {
                String n = String.format("%05d.jpg", i);
                ficheros.add(new String[]{n, new File(dir, n).getPath()});
            }
        }
        // tipo > 0 is the test for an order counted from 00001; the box design follows the images
        // and is always read from Imgs/, never from the NUP subfolder.
        if (Boolean.TRUE.equals(caja) && tipo > 0) {
            ficheros.add(new String[]{"00000.jpg", new File(imgs, "00000.jpg").getPath()});
        }
        // Unlike the images, the XML is checked for existence, so an order without one still
        // uploads; when present it goes last.
        if ((esXML || esLibroIphone) && NUP.length() > 0 && new File(imgs, NUP + ".xml").exists()) {
            ficheros.add(new String[]{NUP + ".xml", new File(imgs, NUP + ".xml").getPath()});
        }
        new Subida(ficheros, null).execute();
    }

    /** Kiosk "123": every photo of the order, to the kiosk at ip:port. */
    public FileUpload(FileUploadListener listener, int port, String ip) {
        // Integer.MAX_VALUE lets the loop stop only at the end of the order; with a null
        // proporcion, only photos marked editada are read from Editadas/.
        this(listener, null, null, null, null, null, null, null, Integer.MAX_VALUE, ip, port);
    }

    /**
     * Kiosk: the first numImagenes photos of the order (edited ones, and all when cropped to a
     * proporcion, from Editadas/), as
     * 00001.jpg, 00002.jpg..., to http://ip:port/upload (port 80 when the QR code gives none).
     * The product data goes in pedido.xml, which the caller sends afterwards.
     */
    public FileUpload(FileUploadListener listener, String proporcion, String idAplicacion, String nombre, String hdd,
                      String categoria, String ruta, String tipoQR, Integer numImagenes, String ip, int port) {
        this.listener = listener;
        this.tipo = 2;
        this.url = "http://" + ip + (port > 0 ? ":" + port : "") + "/upload";
        carpetaTextos = new File(Environment.getExternalStorageDirectory(), "/Snappybook/");
        campo = "token";
        valor = getToken((Context) listener, Long.toString(System.currentTimeMillis()));
        List<Map<String, String>> pedido = Singleton.getInstance().getPedido();
        List<String[]> ficheros = new ArrayList<>();
        // Stops at whichever is smaller, the order's size or numImagenes; files are numbered 1, 2,
        // 3 by position in the order, not by any id in the entry.
        for (int i = 0; i < pedido.size() && i < numImagenes; i++) {
            String n = String.format("%05d.jpg", i + 1);
            // The edited copy is used when the entry is marked editada or when any non-empty
            // proporcion is given; otherwise the entry's stored url is used, and enviar streams it
            // from the network when it starts with http.
            ficheros.add(new String[]{n, "true".equals(pedido.get(i).get("editada")) || proporcion != null && proporcion.length() > 0
                    ? new File(Environment.getExternalStorageDirectory(), "/Snappybook/Editadas/" + n).getPath()
                    : pedido.get(i).get("url")});
        }
        new Subida(ficheros, null).execute();
    }

    /** Sends one text file of the order (from the folder of this upload) with the server's token. */
    public void FileUploadTexto(String fichero, String token, String mime) {
        // The third element carries the caller's mime type in place of the extension-based guess,
        // and token replaces valor for this request only.
        new Subida(Collections.singletonList(new String[]{fichero, new File(carpetaTextos, fichero).getPath(), mime}),
                token).execute();
    }

    /** A token for one order: hex MD5 of the device id and semilla. */
    public static String getToken(Context context, String semilla) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            byte[] md5 = MessageDigest.getInstance("MD5").digest((id + semilla).getBytes("UTF-8"));
            // Sign 1 reads the digest as a positive number; %032x pads with leading zeros, so the
            // token is always 32 hex characters.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Wi-Fi MAC address as AA:BB:CC:DD:EE:FF, or 02:00:00:00:00:00 when there is none. */
    public static String getMacAddr() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only the interface named wlan0 that has a hardware address counts; the first one
                // found ends the search.
                if (!ni.getName().equalsIgnoreCase("wlan0") || mac == null) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) sb.append(String.format("%02X:", b));
                // Drops the trailing colon left by the last "%02X:".
                return sb.substring(0, sb.length() - 1);
            }
        } catch (SocketException e) {
            Log.e("getMacAddr", "", e);
        }
        return "02:00:00:00:00:00";
    }

    /** Sends the files {name, path or http URL[, mime]} in order; texto is the token of a text upload. */
    class Subida extends AsyncTask<Void, Void, String> {
        final List<String[]> ficheros;
        final String texto;

        Subida(List<String[]> ficheros, String texto) {
            this.ficheros = ficheros;
            this.texto = texto;
        }

        @Override
        protected String doInBackground(Void... params) {
            String respuesta = "";
            try {
                // Each file goes in its own request and only the last reply is kept, so a
                // multi-file upload reports the server's answer to the final file.
                for (String[] f : ficheros) {
                    respuesta = enviar(texto == null ? valor : texto, f[0], f[1], f.length > 2 ? f[2] : mime(f[0]));
                }
            } catch (IOException e) {
                Log.e("FileUpload", url, e);
                // null tells onPostExecute that the task failed; files after the failing one are
                // not tried.
                return null;
            }
            // An empty file list leaves respuesta empty, and the listener still gets a success
            // call.
            return respuesta.trim();
        }

        @Override
        protected void onPostExecute(String respuesta) {
            if (respuesta == null) {
                if (listener instanceof Context) {
                    Toast.makeText((Context) listener, "No se pudieron enviar los archivos", Toast.LENGTH_SHORT).show();
                }
            } else if (texto != null) {
                listener.subidaTxtTerminada(ficheros.get(0)[0]);
            } else {
                // Uploads keyed by nup always report an empty answer; token uploads pass on the
                // trimmed reply.
                listener.subidaImagenTerminada(tipo, campo.equals("nup") ? "" : respuesta);
            }
        }
    }

    private static String mime(String nombre) {
        // Chosen by extension alone: anything that is not .pdf or .xml, .png included, is labelled
        // image/jpeg.
        return nombre.endsWith(".pdf") ? "application/pdf" : nombre.endsWith(".xml") ? "text/xml" : "image/jpeg";
    }

    /** One multipart POST: the field campo=valor and the file; gives the answer's body. */
    private String enviar(String valor, String nombre, String ruta, String mime) throws IOException {
        String limite = "----SnappybookLimite" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        // Chunked mode sends the body as it is written instead of buffering the whole file to
        // learn its length.
        c.setChunkedStreamingMode(8192);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + limite);
        try (OutputStream out = c.getOutputStream();
             InputStream in = ruta.startsWith("http") ? new URL(ruta).openStream() : new FileInputStream(ruta)) {
            out.write(("--" + limite + "\r\nContent-Disposition: form-data; name=\"" + campo + "\"\r\n\r\n" + valor
                    + "\r\n--" + limite + "\r\nContent-Disposition: form-data; name=\"uploaded_file\"; filename=\""
                    + nombre + "\"\r\nContent-Type: " + mime + "\r\n\r\n").getBytes("UTF-8"));
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            out.write(("\r\n--" + limite + "--\r\n").getBytes("UTF-8"));
        }
        // Any non-2xx status, e.g. 404 or 500, becomes an IOException naming the file, which ends
        // the whole task.
        if (c.getResponseCode() / 100 != 2) throw new IOException("HTTP " + c.getResponseCode() + " " + nombre);
        try (InputStream in = c.getInputStream()) {
            return new String(readAll(in), "UTF-8");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }
}
