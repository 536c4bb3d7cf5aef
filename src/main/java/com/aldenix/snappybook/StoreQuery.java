/*
 * Splits one XML store dump, taken from the singleton, into named sections and parses each into a
 * JSONObject once, in the constructor; every query then scans those objects linearly. Most price
 * and promotion queries first find the current distributor's id by matching its "codigo" to the
 * singleton's NUD, then filter other tables by that id. Products are matched by a pipe-separated
 * "articulos" list plus exact "ancho" and "alto" strings. Families form a tree through
 * "secuencia", which getDatosDecoracion walks down to product lists whose minimum prices
 * getArrayPreciosMin collects. The singleton's store must be loaded before an instance is built.
 */
package com.aldenix.snappybook;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class StoreQuery {
    /**
     * Runs before the constructor body, so the singleton must already hold the whole XML dump when
     * an instance is created.
     */
    String xmlStore = Singleton.getInstance().getXmlStore();
    /**
     * Each field holds one section as a JSONObject whose single key is the section's root tag, for
     * example "productos". If parsing throws, this field and every field after it in the
     * constructor's parse order stay null.
     */
    JSONObject xmlDistribuidores,xmlProductos,xmlPrecios,xmlTDP,xmlPromociones,xmlTematicas,xmlMuestras,xmlSMP,xmlFamilias,xmlSpoolProductos,
            xmlFamiliasMovil,xmlProductoImagen;

    /**
     * Promotion image URLs are this prefix plus the promotion id plus ".jpg".
     */
    static final String URL_Promociones = "http://store.example/Store/promocion/";
    /**
     * Product image URLs are built the same way from the image row id.
     */
    static final String URL_Imagenes = "http://store.example/Store/productos/imagenes/";

    public StoreQuery() throws JSONException {

        // Each section runs from its opening tag to the end of its closing tag; the added offset
        // is the closing tag's length, for example 17 for "</distribuidores>". If an opening tag
        // is absent, indexOf gives -1 and substring throws StringIndexOutOfBoundsException, which
        // the JSONException catch below does not handle.
        String distribuidores = xmlStore.substring(xmlStore.indexOf("<distribuidores>"), xmlStore.indexOf("</distribuidores>")+17);
        String productos = xmlStore.substring(xmlStore.indexOf("<productos>"), xmlStore.indexOf("</productos>")+12);
        // Turns the encoded carriage-return and line-feed pair into a single newline before
        // parsing, so product text fields hold plain line breaks; only the products section gets
        // this step.
        productos = productos.replaceAll("&#13;&#10;", "\n");
        String precios = xmlStore.substring(xmlStore.indexOf("<precios>"), xmlStore.indexOf("</precios>")+10);
        String spoolTDP = xmlStore.substring(xmlStore.indexOf("<spoolTDP>"), xmlStore.indexOf("</spoolTDP>")+11);
        String promociones = xmlStore.substring(xmlStore.indexOf("<promociones>"), xmlStore.indexOf("</promociones>")+14);
        String tematicas = xmlStore.substring(xmlStore.indexOf("<tematicas>"), xmlStore.indexOf("</tematicas>")+12);
        String muestras = xmlStore.substring(xmlStore.indexOf("<muestras>"), xmlStore.indexOf("</muestras>")+11);
        String spoolMP = xmlStore.substring(xmlStore.indexOf("<spoolMP>"), xmlStore.indexOf("</spoolMP>")+10);

        String familias = xmlStore.substring(xmlStore.indexOf("<familias>"), xmlStore.indexOf("</familias>")+11);
        String spoolproductos = xmlStore.substring(xmlStore.indexOf("<spoolproductos>"), xmlStore.indexOf("</spoolproductos>")+17);
        String familiaimagenmovil = xmlStore.substring(xmlStore.indexOf("<familiaimagenmovil>"), xmlStore.indexOf("</familiaimagenmovil>")+21);
        String productoimagen = xmlStore.substring(xmlStore.indexOf("<productoimagen>"), xmlStore.indexOf("</productoimagen>")+17);

        // The parses run in a fixed order and the first JSONException stops the rest. The
        // constructor then only logs the error and returns normally, so the sections not yet
        // parsed remain null.
        try {
            xmlDistribuidores=XML.toJSONObject(distribuidores);
            xmlProductos=XML.toJSONObject(productos);
            xmlPrecios=XML.toJSONObject(precios);
            xmlTDP=XML.toJSONObject(spoolTDP);
            xmlPromociones=XML.toJSONObject(promociones);
            xmlTematicas=XML.toJSONObject(tematicas);
            xmlMuestras=XML.toJSONObject(muestras);
            xmlSMP=XML.toJSONObject(spoolMP);

            //get XMLs of families for JSONQueries
            xmlFamilias = XML.toJSONObject(familias);
            xmlSpoolProductos = XML.toJSONObject(spoolproductos);
            xmlFamiliasMovil = XML.toJSONObject(familiaimagenmovil);
            xmlProductoImagen = XML.toJSONObject(productoimagen);

        } catch (JSONException e) {
            Log.e("JSON exception", e.getMessage());
            e.printStackTrace();
        }
    }

    /*Devuelve lista de Url de imágenes promocionales*/
    public ArrayList<String> getPromociones() throws JSONException {
        ArrayList<String> Promociones = new ArrayList<String>();
        JSONArray temp;
        String idDistribuidor = null;


        // getJSONArray needs repeated "distribuidor" elements; XML.toJSONObject turns a lone child
        // element into a JSONObject, so getJSONArray throws if the section has only one element.
        // The same holds for every section read with getJSONArray below.
        JSONArray Distribuidores = xmlDistribuidores.getJSONObject("distribuidores").getJSONArray("distribuidor");

        // The loop does not stop at a match, so the last row with the NUD code wins. With no match
        // idDistribuidor stays null, and the equals check below never matches, giving an empty
        // list.
        for (int i = 0; i<Distribuidores.length(); i++) {
            temp = Distribuidores;
            JSONObject tempDistribuidor = temp.getJSONObject(i);
            String codigo = tempDistribuidor.getString("codigo");
            if (codigo.equals(Singleton.getInstance().getNUD())) {
                idDistribuidor = tempDistribuidor.getString("id");
            }
        }

        // Keeps every promotion of that distributor, in document order, as an image URL.
        JSONArray PromocionesDistribuidor = xmlPromociones.getJSONObject("promociones").getJSONArray("promocion");
        for (int i = 0; i<PromocionesDistribuidor.length(); i++) {
            temp = PromocionesDistribuidor;
            JSONObject tempPromocion = temp.getJSONObject(i);
            String idDistribuidorPromocion = tempPromocion.getString("idDistribuidor");
            if (idDistribuidorPromocion.equals(idDistribuidor)) {
                Promociones.add(URL_Promociones + tempPromocion.getString("id") + ".jpg");
            }
        }

        Log.i("promociones",  Integer.toString( Promociones.size()));
        
        return Promociones;

    }

    /*Devuelve temáticas del producto solicitado*/
    public ArrayList<JSONObject> getTematicas(String modelo, String ancho, String alto) throws JSONException {
        ArrayList<JSONObject> Tematicas = new ArrayList<JSONObject>();
        JSONArray temp;
        // Stays "vacio" when no product matches, so the theme filter below then only keeps themes
        // linked to a product with that exact id.
        String idProducto = "vacio";

        //Obtenemos id producto filtrado por modelo, ancho, alto
        JSONArray Productos = xmlProductos.getJSONObject("productos").getJSONArray("producto");

        // The labeled loop stops at the first product in document order whose model list holds
        // modelo and whose width and height equal the arguments. For example, articulos "A12|B7"
        // with ancho "30" and alto "40" matches modelo "B7" with "30" and "40".
        outerloop:
        for (int i = 0; i<Productos.length(); i++) {
            temp = Productos;
            JSONObject tempProductos = temp.getJSONObject(i);
            String modeloProducto = tempProductos.getString("articulos");
            String anchoProducto = tempProductos.getString("ancho");
            String altoProducto = tempProductos.getString("alto");

            String[] arrModelo = modeloProducto.split("\\|");

            for (int z =0; z < arrModelo.length; z++){
                // The flag is reset for each model token; when it is set, break outerloop leaves
                // both loops at once.
                Boolean breakouterloop = false;
                if (arrModelo[z].equals(modelo)) {
                    Log.i("hemos encontrado el modelo", "hemos encontrado el modelo");
                    if (ancho.equals(anchoProducto) && alto.equals(altoProducto)) {
                        idProducto = tempProductos.getString("id");
                        breakouterloop = true;
                    }
                }
                if (breakouterloop) {
                    break outerloop;
                }
            }
        }
        Log.i("codigo del producto", idProducto);

        // A theme is kept when any spoolTDP row links it to the product. This costs one full scan
        // of spoolTDP per theme, and results keep the themes' document order.
        JSONArray ListaTematicas = xmlTematicas.getJSONObject("tematicas").getJSONArray("tematica");
        for (int i = 0; i<ListaTematicas.length(); i++) {
            temp = ListaTematicas;
            JSONObject tempTematicas = temp.getJSONObject(i);
            JSONObject tempTematica = tempTematicas;
            String idTematica = tempTematicas.getString("id");
            if (estaTematicaRelacionadaProducto(idTematica, idProducto)) {
                Tematicas.add(tempTematica);
            }
        }

        return Tematicas;
    }

    public Boolean estaTematicaRelacionadaProducto(String idTematica, String idProducto) throws JSONException {

        // True only when a single row matches both ids; the scan stops at the first such row.
        JSONArray listaTDP = xmlTDP.getJSONObject("spoolTDP").getJSONArray("tdp");
        for (int i=0; i < listaTDP.length(); i++) {
            JSONObject temp = listaTDP.getJSONObject(i);
            String idtematicabdd = temp.getString("idTematica");
            String idproductobdd = temp.getString("idProducto");
            if (idtematicabdd.equals(idTematica)) {
                if (idproductobdd.equals(idProducto)) {
                    return true;
                }
            }

        }

        return false;
    }

    public Boolean estaMuestraRelacionadaProducto(String idMuestra, String idProducto) throws JSONException {

        // The same test as estaMuestraRelacionada... for themes, but on the sample–product table,
        // stopping at the first row that matches both ids.
        JSONArray listaSMP = xmlSMP.getJSONObject("spoolMP").getJSONArray("smp");
        for (int i=0; i<listaSMP.length(); i++){
            JSONObject temp = listaSMP.getJSONObject(i);
            String idmuestrabdd = temp.getString("idMuestra");
            String idproductobdd = temp.getString("idProducto");

            if (idmuestrabdd.equals(idMuestra)) {
                if (idproductobdd.equals(idProducto)) {
                    Log.i("coincide muestra", idMuestra);
                    Log.i("coincide producto", idproductobdd);
                    return true;
                }
            }

        }
        return false;

    }

    /*Devuelve muestras de la temática solicitada*/
    public ArrayList<String> getMuestras(String modelo, String ancho, String alto, String idTematica) throws JSONException {
        // The product is resolved first (an empty id if none matches), then its designs for the
        // theme, then the samples of each design that are also linked to the product.
        ArrayList<String> Muestras= new ArrayList<String>();
        JSONArray temp;

        //buscamos id de producto
        String idProducto = getIdProducto(ancho, alto, modelo);

        //buscamos patrones relacionados con el producto y la temática seleccionada
        //hacemos: VARIOS >> producto ----> muchos patrones
        ArrayList<String> arrayDisenos = getDisenos(idProducto, idTematica);
        Log.i("disenos", arrayDisenos.toString());



        //buscamos muestras relacionadas con los diseños

        JSONArray arrMuestras = xmlMuestras.getJSONObject("muestras").getJSONArray("muestra");

        // Results are grouped by design in spoolTDP order. A design listed in several spoolTDP
        // rows for the same product and theme appears more than once in arrayDisenos, so its
        // samples are added again and sample ids can repeat.
        for (int i =0; i< arrayDisenos.size(); i++) {
            String idDiseno = arrayDisenos.get(i);

            //buscamos muestras con ese diseño relacionadas con el producto
            //hacemos: VARIOS >> muestra -----> un patrón
            for (int x = 0; x < arrMuestras.length(); x++) {
                temp = arrMuestras;
                JSONObject tempMuestra = temp.getJSONObject(x);
                String idmuestraDiseno = tempMuestra.getString("idDiseno");
                if (idmuestraDiseno.equals(idDiseno)) {
                    String idMuestra = tempMuestra.getString("id");
                    if (estaMuestraRelacionadaProducto(idMuestra, idProducto)) {
                        Muestras.add(idMuestra);
                    }

                }
            }
        }
        return Muestras;
    }

    /**
     * Recurses down the family tree. If family id has active child families for the distributor,
     * the result holds one nested entry per child; a leaf returns its product array. For example,
     * if family 5 has leaf child 7 with products P1 and P2, and child 9 whose only child 11 holds
     * P3, the result is [[P1,P2],[[P3]]]. The recursion ends only if the secuencia links form no
     * cycle.
     */
    public JSONArray getDatosDecoracion(String id) throws JSONException {

        JSONArray familias = getFamilias(id);

        if(familias.length() > 0){

            JSONArray returns = new JSONArray();

            for (int i = 0; i < familias.length(); i++){
                JSONObject element = familias.getJSONObject(i);
                returns.put(getDatosDecoracion(element.getString("id")));
            }
            return returns;
        }else{
            JSONArray prodFinales = getProductosFamilias(id);
            return prodFinales;
        }
    }

    /**
     * Each element must be an array of product objects, as for a family whose children are all
     * leaves. A more deeply nested element makes getPreciosMinFamilia call getJSONObject on an
     * array, which throws.
     */
    public ArrayList<String> getArrayPreciosMin(JSONArray listaProductos) throws JSONException {
        ArrayList<String> precios = new ArrayList<>();
        for(int i = 0; i < listaProductos.length(); i++){

            JSONArray productos = listaProductos.getJSONArray(i);
            String precioMin = getPreciosMinFamilia(productos);
            precios.add(precioMin);
        }
        return precios;
    }

    public String getPreciosMinFamilia(JSONArray productos) throws JSONException {

        // Zero doubles as "no value yet", so a real price of 0.00 is replaced by the next price.
        // For example, prices 12.50 and 9.99 give "9.99", and an empty list gives "0.00". A
        // product without a price for this distributor yields "" and is skipped.
        double min = 0;

        for (int i = 0; i < productos.length(); i++){
            JSONObject producto = productos.getJSONObject(i);
            // calcularPrecioDistribuidor returns a two-decimal string, or an empty string when
            // this distributor has no price row for the product.
            String precio = calcularPrecioDistribuidor(producto.getString("id"));
            if (precio.length() == 0) {
                continue;
            }
            double dPrecio = Double.parseDouble(precio);

            if(min == 0 || min > dPrecio){
                min = dPrecio;
            }
        }
        // Locale.ENGLISH keeps the decimal point a dot whatever the device locale, so the result
        // parses again with Double.parseDouble.
        String tempLog = String.format(Locale.ENGLISH, "%.2f", min);
        return tempLog;
    }

    /**
     * Uses the same model, width and height match as getTematicas, but returns the first matching
     * product's id directly, or an empty string when none matches.
     */
    public String getIdProducto(String ancho, String alto, String modelo) throws JSONException {
        String idProducto="";
        JSONArray Productos;
        JSONArray temp;
        Log.i("buscamos el modelo", modelo);
        Productos = xmlProductos.getJSONObject("productos").getJSONArray("producto");
        for (int i = 0; i < Productos.length(); i++) {
            temp = Productos;
            JSONObject tempProductos = temp.getJSONObject(i);
            String modeloProducto = tempProductos.getString("articulos");
            String anchoProducto = tempProductos.getString("ancho");
            String altoProducto = tempProductos.getString("alto");

            String[] arrModelo = modeloProducto.split("\\|");

            for (int z = 0; z < arrModelo.length; z++) {
                if (arrModelo[z].equals(modelo)) {
                    Log.i("hemos encontrado el modelo", "hemos encontrado el modelo");
                    if (ancho.equals(anchoProducto) && alto.equals(altoProducto)) {
                        idProducto = tempProductos.getString("id");
                        return  idProducto;
                    }
                }
            }
        }
        return idProducto;
    }

    /**
     * Collects the ids of the mobile image rows whose idFamilia equals the argument, in document
     * order; the ids themselves are returned, with no URL prefix added.
     */
    public ArrayList<String> getImagenMovil(String idFamilia) throws JSONException {
        JSONArray temp;
        JSONArray fotos = xmlFamiliasMovil.getJSONObject("familiaimagenmovil").getJSONArray("imagenmovil");
        ArrayList<String> listaURL = new ArrayList<>();

        for (int i = 0; i < fotos.length(); i++) {
            temp = fotos;
            JSONObject tempJson = temp.getJSONObject(i);
            String familia = tempJson.getString("idFamilia");
            if(familia.equals(idFamilia)){
                String urlFoto = tempJson.getString("id");
                listaURL.add(urlFoto);
            }
        }
        return listaURL;
    }

    public ArrayList<String> getDisenos(String modelo, String ancho, String alto) throws JSONException {
        ArrayList<String> disenos = new ArrayList<String>();
        //rellenar con disenos con id de producto
        String idProducto = getIdProducto(ancho, alto, modelo);
        disenos = getDisenos(idProducto);

        return disenos;
    }

    public ArrayList<String> getDisenos(String idProducto, String idTematica) throws JSONException {

        JSONArray temp;
        ArrayList<String> disenos = new ArrayList<String>();
        // Keeps the design of every spoolTDP row matching both the product and the theme.
        // Duplicate rows give duplicate design ids.
        JSONArray tdp = xmlTDP.getJSONObject("spoolTDP").getJSONArray("tdp");

        for (int i =0; i<tdp.length(); i++) {
            temp = tdp;
            JSONObject tempTDP= temp.getJSONObject(i);
            String tematica = tempTDP.getString("idTematica");
            String producto = tempTDP.getString("idProducto");

            if (producto.equals(idProducto)) {
                if (tematica.equals(idTematica)) {
                    String disenoIterado = tempTDP.getString("idDiseno");
                    disenos.add(disenoIterado);
                }
            }
        }
        return  disenos;
    }

    public ArrayList<String> getDisenos(String idProducto) throws JSONException {

        JSONArray temp;
        ArrayList<String> disenos = new ArrayList<String>();
        // Like the two-argument overload but ignores the theme, so a design linked through several
        // themes is listed once per row.
        JSONArray tdp = xmlTDP.getJSONObject("spoolTDP").getJSONArray("tdp");

        for (int i =0; i<tdp.length(); i++) {
            temp = tdp;
            JSONObject tempTDP= temp.getJSONObject(i);
            String producto = tempTDP.getString("idProducto");

            if (producto.equals(idProducto)) {
                String disenoIterado = tempTDP.getString("idDiseno");
                disenos.add(disenoIterado);
            }
        }
        return  disenos;
    }

    public JSONArray getFamilias(String id) throws JSONException {

        JSONArray temp;
        JSONArray returns = new JSONArray();
        JSONArray Distribuidores = xmlDistribuidores.getJSONObject("distribuidores").getJSONArray("distribuidor");
        String idDistribuidor = null;

        for (int i = 0; i<Distribuidores.length(); i++) {
            temp = Distribuidores;
            JSONObject tempDistribuidor = temp.getJSONObject(i);
            String codigo = tempDistribuidor.getString("codigo");
            // The distributor is picked by this fixed code, the one the launcher and the menu set
            // as the singleton's NUD. If no row has the code, idDistribuidor stays null and no
            // family matches.
            if (codigo.equals("0RKFQ")) {
                idDistribuidor = tempDistribuidor.getString("id");
            }
        }

        // Returns the families whose "secuencia" equals id, that is, the children of id, keeping
        // only rows with activo "1" that belong to the distributor found above.
        JSONArray familias = xmlFamilias.getJSONObject("familias").getJSONArray("familia");
        for (int i = 0; i<familias.length(); i++){
            temp = familias;
            JSONObject tempFamilia = temp.getJSONObject(i);
            String activo = tempFamilia.getString("activo");
            String secuencia = tempFamilia.getString("secuencia");
            String idDistribuidorFamilia = tempFamilia.getString("idDistribuidor");

            if (secuencia.equals(id) && activo.equals("1") && idDistribuidorFamilia.equals(idDistribuidor)){
                returns.put(tempFamilia);
            }
        }

        return returns;
    }

    public JSONArray getProductosFamilias(String id) throws JSONException {

        JSONArray temp;
        JSONArray returns = new JSONArray();
        JSONArray Distribuidores = xmlDistribuidores.getJSONObject("distribuidores").getJSONArray("distribuidor");
        String idDistribuidor = null;

        for (int i = 0; i<Distribuidores.length(); i++) {
            temp = Distribuidores;
            JSONObject tempDistribuidor = temp.getJSONObject(i);
            String codigo = tempDistribuidor.getString("codigo");
            if (codigo.equals("0RKFQ")) {
                idDistribuidor = tempDistribuidor.getString("id");
            }
        }

        // The spool rows link families to products, and their order field sets the order of the
        // returned products.
        JSONArray spoolproductos = xmlSpoolProductos.getJSONObject("spoolproductos").getJSONArray("spool");

        // The sort compares "orden" as lower-cased strings, not numbers. For example, orden "10"
        // sorts before "9", and rows without the field sort first as empty strings.
        JSONArray productos1 = getSortJSONArray(spoolproductos, "orden");


        for (int i = 0; i<productos1.length(); i++){

            temp = productos1;
            JSONObject tempSP = temp.getJSONObject(i);
            String idFamilia = tempSP.getString("idFamilia");
            String idProducto = tempSP.getString("idProducto");

            // Each linked product is looked up by id. If no product has that id, getProductoByID
            // gives null and that value is what gets stored.
            if (idFamilia.equals(id)){
                JSONObject tempProducto = getProductoByID(idProducto);
                returns.put(tempProducto);
            }
        }

        return returns;
    }

    /**
     * Always sorts with the string filter (1), whatever type the field holds.
     */
    public JSONArray getSortJSONArray(JSONArray entrada, String tipoOrden) {

        Halpe h = new Halpe();
        JSONArray salida = h.sort(entrada, getComparator(tipoOrden, 1));
        return salida;
    }

    //Filter 1: strings
    //Filter 2: Int
    //Filter 3: Doubles

    private Comparator getComparator(final String nombreValor, final int filtro) {

        // Filter 2 compares ints and, on a tie, falls into the double case, which parses the same
        // field again. Filter 3 turns commas into dots, so "3,5" compares as 3.5, and a tie falls
        // to the default, returning 0. Any exception, such as a missing key, a non-numeric value
        // or an element that is not a JSONObject, makes the pair compare as equal.
        return new Comparator() {
            public int compare(Object a, Object b) {
                try {
                    JSONObject valA = (JSONObject) a;
                    JSONObject valB = (JSONObject) b;
                    String sValA = "";
                    String sValB = "";
                    int iValA =  0;
                    int iValB = 0;
                    double dValA = 0.0;
                    double dValB = 0.0;

                    switch (filtro) {

                        // String
                        case 1:
                            sValA = valA.optString(nombreValor,"");
                            sValB = valB.optString(nombreValor, "");
                            // Case-insensitive comparison: "abc" and "ABC" compare equal, and a
                            // missing key counts as the empty string, which sorts before any
                            // non-empty value.
                            return  sValA.toLowerCase().compareTo(sValB.toLowerCase());
                        // int; equal values fall through to the double comparison
                        case 2:

                            iValA =  valA.getInt(nombreValor);
                            iValB =  valB.getInt(nombreValor);
                            if (iValA > iValB){
                                return 1;
                            }else if( iValA < iValB){
                                return -1;
                            }

                        // Doubles
                        case 3:

                            sValA = valA.getString(nombreValor).replace(",",".");
                            sValB = valB.getString(nombreValor).replace(",",".");

                            dValA = new Double(sValA);
                            dValB = new Double(sValB);
                            if (dValA > dValB){
                                return 1;
                            }else if( dValA < dValB){
                                return -1;
                            }

                        case 0:
                        default:
                            return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        };
    }

    /**
     * Linear search over all products; returns the first whose id equals the argument, or null
     * when none does.
     */
    public JSONObject getProductoByID(String id) throws JSONException {

        JSONArray Productos;
        JSONArray temp;
        Productos = xmlProductos.getJSONObject("productos").getJSONArray("producto");
        for (int i = 0; i < Productos.length(); i++) {
            temp = Productos;
            JSONObject tempProductos = temp.getJSONObject(i);
            String idProductoXML = tempProductos.getString("id");
            if (idProductoXML.equals(id)){
                return tempProductos;
            }
        }
        return null;
    }

    /*Devuelve el precio del producto solicitado*/
    public String calcularPrecio(String modelo, String ancho, String alto, int count) {

        if (count == 0){
            getCount();
        }

        try {
            JSONArray temp;
            JSONArray Distribuidores = xmlDistribuidores.getJSONObject("distribuidores").getJSONArray("distribuidor");
            String idDistribuidor = null;

            for (int i = 0; i<Distribuidores.length(); i++) {
                temp = Distribuidores;
                JSONObject tempDistribuidor = temp.getJSONObject(i);
                String codigo = tempDistribuidor.getString("codigo");
                if (codigo.equals(Singleton.getInstance().getNUD())) {
                    idDistribuidor = tempDistribuidor.getString("id");
                }
            }

            //hacemos: VARIOS >> producto ------> MUCHOS PRECIOS
            String idProducto = "";
            // Collects every product matching the model and size, because one model and size can
            // have several product variants. A product whose articulos list names the model twice
            // is added twice.
            JSONArray productos = xmlProductos.getJSONObject("productos").getJSONArray("producto");
            ArrayList<String> listaIdProductos = new ArrayList<String>();
            for (int i = 0; i < productos.length(); i++) {
                temp = productos;
                JSONObject tempProductos = temp.getJSONObject(i);
                String modeloProducto = tempProductos.getString("articulos");
                String anchoProduct = tempProductos.getString("ancho");
                String altoProduct = tempProductos.getString("alto");

                String[] arrModelo = modeloProducto.split("\\|");

                for (int z =0; z < arrModelo.length; z++){
                    if (arrModelo[z].equals(modelo)) {
                        Log.i("hemos encontrado el modelo", "hemos encontrado el modelo");
                        if (ancho.equals(anchoProduct) && alto.equals(altoProduct)) {

                            //añadir ids de producto a un arraylist, xk puede haber variantes dentro de un mismo producto
                            idProducto = tempProductos.getString("id");
                            listaIdProductos.add(idProducto);
                        }
                    }
                }
            }

            //devolver el primer precio encontrado de los productos del arraylist
            String precio = "";

            // Returns the first variant, in product order, that has a price for the current
            // distributor. An empty string means no variant has one, or a JSONException was
            // caught.
            for (int a = 0; a < listaIdProductos.size(); a++) {
                String idProductoExtraccion = listaIdProductos.get(a);
                precio = calcularPrecioDistribuidor(idProductoExtraccion);

                if (precio.length() > 0)
                    return precio;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";

    }

    public String calcularPrecioFamilia(String modelo, String ancho, String alto, String idFamilia, int count) {

        if (count == 0) {
            getCount();
        }

        try {
            JSONArray temp;
            JSONArray Distribuidores = xmlDistribuidores.getJSONObject("distribuidores").getJSONArray("distribuidor");
            String idDistribuidor = null;

            for (int i = 0; i < Distribuidores.length(); i++) {
                temp = Distribuidores;
                JSONObject tempDistribuidor = temp.getJSONObject(i);
                String codigo = tempDistribuidor.getString("codigo");
                if (codigo.equals(Singleton.getInstance().getNUD())) {
                    idDistribuidor = tempDistribuidor.getString("id");
                }
            }

            String idProducto = "";
            JSONArray productos = xmlProductos.getJSONObject("productos").getJSONArray("producto");
            ArrayList<String> listaIdProductos = new ArrayList<String>();
            for (int i = 0; i < productos.length(); i++) {
                temp = productos;
                JSONObject tempProductos = temp.getJSONObject(i);
                String modeloProducto = tempProductos.getString("articulos");
                String anchoProduct = tempProductos.getString("ancho");
                String altoProduct = tempProductos.getString("alto");

                String[] arrModelo = modeloProducto.split("\\|");

                for (int z = 0; z < arrModelo.length; z++) {
                    if (arrModelo[z].equals(modelo)) {
                        Log.i("hemos encontrado el modelo", "hemos encontrado el modelo");
                        if (ancho.equals(anchoProduct) && alto.equals(altoProduct)) {
                            //añadir ids de producto a un arraylist, xk puede haber variantes dentro de un mismo producto
                            idProducto = tempProductos.getString("id");
                            listaIdProductos.add(idProducto);
                        }
                    }
                }
            }
            // A variant's price counts only if that variant is also among the family's products,
            // so the first variant in product order that has a price and belongs to the family
            // wins.
            JSONArray lstIdsProductosFamilia = getProductosFamilias(idFamilia);
            String precio = "";
            String idProductoExtraccion = "";

            for (int a = 0; a < listaIdProductos.size(); a++) {
                idProductoExtraccion = listaIdProductos.get(a);
                precio = calcularPrecioDistribuidor(idProductoExtraccion);

                if (precio.length() > 0) {
                    for (int z = 0; z < lstIdsProductosFamilia.length(); z++) {
                        JSONObject tempProducto = lstIdsProductosFamilia.getJSONObject(z);
                        String idTempProducto = tempProducto.getString("id");
                        if (idProductoExtraccion.contentEquals(idTempProducto)) {
                            return precio;
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";

    }

    public String getCodigoArticulo(String modelo, String ancho, String alto) {

        try {
            JSONArray temp;
            // Returns the idArticulo of the first product matching model, width and height. Every
            // row read before the match must have "idArticulo", because it is read before the
            // match test; a row without it throws, and the method returns an empty string.
            JSONArray Productos = xmlProductos.getJSONObject("productos").getJSONArray("producto");
            String idProducto = "";
            ArrayList<String> listaCodigos = new ArrayList<String>();
            for (int i = 0; i < Productos.length(); i++) {
                temp = Productos;
                JSONObject tempProductos = temp.getJSONObject(i);
                String modeloProducto = tempProductos.getString("articulos");
                String codigoArticulo = tempProductos.getString("idArticulo");
                String anchoProduct = tempProductos.getString("ancho");
                String altoProduct = tempProductos.getString("alto");

                String[] arrModelo = modeloProducto.split("\\|");
                for (int z = 0; z < arrModelo.length; z++) {

                    if (arrModelo[z].equals(modelo)) {
                        Log.i("hemos encontrado el modelo", "hemos encontrado el modelo");
                        if (ancho.equals(anchoProduct) && alto.equals(altoProduct)) {
                            idProducto = codigoArticulo;
                            return idProducto;
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    public String getCodigoArticuloFamilia(String modelo, String ancho, String alto, String idFamilia) {
        try {
            // The family's product list is built once up front, then each matching product is
            // checked against it. The first product that both matches and belongs to the family
            // supplies the article code.
            JSONArray lstProductosFamilia = getProductosFamilias(idFamilia);
            JSONArray temp;
            JSONArray Distribuidores = xmlDistribuidores.getJSONObject("distribuidores").getJSONArray("distribuidor");
            String idDistribuidor = null;

            for (int i = 0; i < Distribuidores.length(); i++) {
                temp = Distribuidores;
                JSONObject tempDistribuidor = temp.getJSONObject(i);
                String codigo = tempDistribuidor.getString("codigo");
                if (codigo.equals(Singleton.getInstance().getNUD())) {
                    idDistribuidor = tempDistribuidor.getString("id");
                }
            }

            JSONArray Productos = xmlProductos.getJSONObject("productos").getJSONArray("producto");
            ArrayList<String> listaCodigos = new ArrayList<String>();
            for (int i = 0; i < Productos.length(); i++) {
                temp = Productos;
                JSONObject tempProductos = temp.getJSONObject(i);
                String modeloProducto = tempProductos.getString("articulos");
                String anchoProduct = tempProductos.getString("ancho");
                String altoProduct = tempProductos.getString("alto");
                String codigoArticulo = tempProductos.getString("idArticulo");

                String[] arrModelo = modeloProducto.split("\\|");

                for (int z = 0; z < arrModelo.length; z++) {
                    if (arrModelo[z].equals(modelo)) {
                        Log.i("hemos encontrado el modelo", "hemos encontrado el modelo");
                        if (ancho.equals(anchoProduct) && alto.equals(altoProduct)) {
                            String idProducto = tempProductos.getString("id");
                            //una misma familia puede tener diferentes productos
                            for (int a = 0; a < lstProductosFamilia.length(); a++) {
                                JSONObject tempProductosFamilia = lstProductosFamilia.getJSONObject(a);
                                String idProductoFamilia = tempProductosFamilia.getString("id");
                                if (idProducto.contentEquals(idProductoFamilia)) {
                                    return codigoArticulo;
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /*Recupera el precio del producto segun el distribuidor*/
    public String calcularPrecioDistribuidor(String idProducto) throws JSONException {

        JSONArray temp;
        // Looks up the distributor on every call; the price loops above call this once per
        // candidate product.
        JSONArray Distribuidores = xmlDistribuidores.getJSONObject("distribuidores").getJSONArray("distribuidor");
        String idDistribuidor = null;

        for (int i = 0; i<Distribuidores.length(); i++) {
            temp = Distribuidores;
            JSONObject tempDistribuidor = temp.getJSONObject(i);
            String codigo = tempDistribuidor.getString("codigo");
            if (codigo.equals(Singleton.getInstance().getNUD())) {
                idDistribuidor = tempDistribuidor.getString("id");
            }
        }

        JSONArray ListaPrecios = xmlPrecios.getJSONObject("precios").getJSONArray("precio");
        for (int i = 0; i < ListaPrecios.length(); i++) {
            temp = ListaPrecios;
            JSONObject tempPrecio = temp.getJSONObject(i);
            String idProductoTemp = tempPrecio.getString("idProducto");
            String idDistribuidorTemp = tempPrecio.getString("idDistribuidor");

            // The first price row for this product and distributor is used, and later duplicates
            // are ignored.
            if (idProductoTemp.equals(idProducto) && idDistribuidorTemp.equals(idDistribuidor)) {

                // Parsed at float precision and then formatted to two decimals, so "12.5" becomes
                // "12.50". A non-numeric price throws NumberFormatException, which is not a
                // JSONException.
                float fPrecio = Float.parseFloat(tempPrecio.getString("precio")); // Parse to float
                double dPrecio = (double) fPrecio; //Cast to double to use String.format()
                String tempLog = String.format(Locale.ENGLISH, "%.2f", dPrecio);
                return tempLog;
            }
        }
        return "";
    }

    public ArrayList<String> getProductoImagen(String idProducto) throws JSONException {

        ArrayList<String> listaURL = new ArrayList<String>();
        // Keeps every image of the product, in document order, as a full URL.
        JSONArray arrFotos = xmlProductoImagen.getJSONObject("productoimagen").getJSONArray("imagen");

        for (int i = 0; i < arrFotos.length(); i++) {

            JSONObject tempFoto = arrFotos.getJSONObject(i);

            if (tempFoto.getString("idProducto").equals(idProducto)) {
                listaURL.add(URL_Imagenes + tempFoto.getString("id") + ".jpg");
            }
        }
        return listaURL;
    }

    public int getCount(){

        // Sums "cantidad" over all order lines; for example, lines with "2" and "3" give 5. Each
        // line must be a Map whose "cantidad" is a numeric String, or the cast or Integer.parseInt
        // throws; an empty order gives 0.
        ArrayList nuevoPedido = Singleton.getInstance().getPedido();
        Map lineaPedido;

        Integer cantidad = 0;

        //recorrer pedido para acumular cantidades
        if (nuevoPedido.size() > 0) {
            for (int i = 0; i < nuevoPedido.size(); i++) {
                lineaPedido = (Map) nuevoPedido.get(i);
                String cantidad_temp = (String) lineaPedido.get("cantidad");
                cantidad += Integer.parseInt(cantidad_temp);
            }
        }

        return cantidad;
    }

    //intento de ordenar JSOn array dinamicamente

    public static class Halpe {

        /**
         * Copies the elements into a list and sorts them with Collections.sort, which is stable,
         * so elements the comparator calls equal, including pairs that threw inside it, keep their
         * input order. The result is a new array and the input array is left unchanged.
         */
        public static JSONArray sort(JSONArray array, Comparator comparator) {

            // convert JSONArray to List
            List<Object> list = new ArrayList<Object>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.opt(i));
            }

            // sort list
            Collections.sort(list, comparator);

            // read results
            JSONArray sortedJsonArray = new JSONArray();
            for (Object jsonObject : list) {
                sortedJsonArray.put(jsonObject);
            }

            return sortedJsonArray;

        }

        /**
         * Having a return type, this declares an ordinary void method named Halpe, not a
         * constructor; the class keeps its default constructor.
         */
        public void Halpe() {}
    }


}
