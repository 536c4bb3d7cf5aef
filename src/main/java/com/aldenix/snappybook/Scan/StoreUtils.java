/*
 * Downloads one shared store XML file on a background thread and pulls out everything needed to
 * show a single product: its attributes, the price for this distributor, its category and
 * application, its image URLs and the other products of the same family. The passes over the
 * document run in a fixed order because later ones match on values found by earlier ones. Results
 * go back on the main thread to the StoreListener given to the constructor, through xmlLeido on
 * success or xmlError on any exception.
 */
package com.aldenix.snappybook.Scan;

import android.os.AsyncTask;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class StoreUtils{

    static final String URL_XML = "http://tienda.example/Store/xml/estructura.xml";
    static final String URL_Icon = "http://tienda.example/Store/productos/";
    static final String URL_Image = "http://tienda.example/Store/productos/imagenes/";
    static final String URL_Promociones = "http://tienda.example/Store/promociones/";
    /**
     * Distributor code: it selects this distributor's id in the XML and is appended to the
     * application ruta.
     */
    static final String NUD = "YOUR_NUD"; //nud del distribuidor

    /**
     * All start as "", so a value with no match in the XML reaches the listener as an empty
     * string.
     */
    String idDistribuidor="",idProducto="",descripcion="",tecnico="",maxImg="",minImg="",nombre="",urlXML="",proporcion="",hdd="",
            idAplication="",idCategoria="",familia="",precio="",categoria="",aplicacion="",ruta="";
    String urlString="";
    StoreListener sl;
    ArrayList<String> arrayFamilias;
    /**
     * These lists are never cleared, so a second leerXML on the same instance would append to
     * them; the activity uses a fresh instance per lookup.
     */
    ArrayList<String> arrayImagenes = new ArrayList<String>();
    ArrayList<String> arrayHermanos = new ArrayList<String>();
    ArrayList<String> arrayIDProd = new ArrayList<String>();

    public StoreUtils(StoreListener sl){
        this.sl=sl;
    }

    /**
     * Stores the product id that every later pass matches against, then runs the download and
     * parse off the main thread.
     */
    public void leerXML(String IDProducto){
        idProducto=IDProducto;
        new LongOperation().execute();
    }

    class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params){
            try {

                URL url = new URL(URL_XML);

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Entity references are not expanded while parsing.
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();

                // Each list holds the container elements; the loops below read their child
                // entries.
                NodeList nodeListD = doc.getElementsByTagName("distribuidores");
                NodeList nodeListP = doc.getElementsByTagName("productos");
                NodeList nodeListA = doc.getElementsByTagName("aplicaciones");
                NodeList nodeListPr = doc.getElementsByTagName("precios");
                NodeList nodeListC = doc.getElementsByTagName("categorias");
                NodeList nodeListI = doc.getElementsByTagName("productoimagen");
                NodeList nodeListS = doc.getElementsByTagName("spoolproductos");

                // Finds the distributor whose codigo equals NUD; if several match, the last one
                // wins, and none leaves idDistribuidor "".
                for (int i = 0; i < nodeListD.getLength(); i++){
                    Element element = (Element) nodeListD.item(i);
                    NodeList producto= element.getElementsByTagName("distribuidor");
                    for(int j=0;j<producto.getLength();j++){
                        element = (Element) producto.item(j);
                        if(element.getAttributes().getNamedItem("codigo").getNodeValue().equals(NUD)){
                            idDistribuidor=element.getAttributes().getNamedItem("id").getNodeValue();
                        }
                    }
                }

                // Copies the attributes of the product with idProducto; idCategoria, idAplication
                // and urlXML found here are needed by the category and application passes below.
                for (int i = 0; i < nodeListP.getLength(); i++){
                    Element element = (Element) nodeListP.item(i);
                    NodeList producto= element.getElementsByTagName("producto");
                    for(int j=0;j<producto.getLength();j++){
                        element = (Element) producto.item(j);
                        if(element.getAttributes().getNamedItem("id").getNodeValue().equals(idProducto)){
                            nombre = element.getAttributes().getNamedItem("nombre").getNodeValue()+" "+ element.getAttributes().getNamedItem("nombreaux").getNodeValue();
                            descripcion = element.getAttributes().getNamedItem("descripcion").getNodeValue();
                            tecnico = element.getAttributes().getNamedItem("tecnico").getNodeValue();
                            maxImg = element.getAttributes().getNamedItem("maxImg").getNodeValue();
                            minImg = element.getAttributes().getNamedItem("minImg").getNodeValue();
                            urlXML = element.getAttributes().getNamedItem("urlXML").getNodeValue();
                            idAplication = element.getAttributes().getNamedItem("idAplicacion").getNodeValue();
                            idCategoria = element.getAttributes().getNamedItem("idCategoria").getNodeValue();
                            proporcion = element.getAttributes().getNamedItem("proporcion").getNodeValue();
                            hdd = element.getAttributes().getNamedItem("HDD").getNodeValue();
                        }
                    }
                }

                // Needs idDistribuidor from the first pass: a price counts only when both product
                // and distributor match.
                for (int i = 0; i < nodeListPr.getLength(); i++){
                    Element element = (Element) nodeListPr.item(i);
                    NodeList sposo= element.getElementsByTagName("precio");
                    for(int j=0; j<sposo.getLength();j++) {
                        element = (Element) sposo.item(j);
                        String p = element.getAttributes().getNamedItem("idProducto").getNodeValue();
                        String d = element.getAttributes().getNamedItem("idDistribuidor").getNodeValue();
                        if (idProducto.equals(p) && idDistribuidor.equals(d)) {
                            Float pre = Float.parseFloat(element.getAttributes().getNamedItem("precio").getNodeValue());
                            // Two decimals in the device's default locale, e.g. 12.5 becomes
                            // "12.50", or "12,50" where a comma is the decimal mark.
                            precio = String.format("%.2f", pre);
                        }
                    }
                }
                for(int i =0;i<nodeListC.getLength();i++){
                    Element element = (Element) nodeListC.item(i);
                    NodeList categorias= element.getElementsByTagName("categoria");
                    for(int j=0;j<categorias.getLength();j++) {
                        element = (Element) categorias.item(j);
                        if (element.getAttributes().getNamedItem("id").getNodeValue().equals(idCategoria)) {
                            categoria = element.getAttributes().getNamedItem("descripcion").getNodeValue();
                        }
                    }
                }

                for(int i =0;i<nodeListA.getLength();i++){
                    Element element = (Element) nodeListA.item(i);
                    NodeList aplicaciones= element.getElementsByTagName("aplicacion");
                    for(int j=0;j<aplicaciones.getLength();j++) {
                        element = (Element) aplicaciones.item(j);
                        if (element.getAttributes().getNamedItem("id").getNodeValue().equals(idAplication)) {
                            aplicacion = element.getAttributes().getNamedItem("descripcion").getNodeValue();
                            ruta = element.getAttributes().getNamedItem("ruta").getNodeValue();
                            // Extends the route, e.g. ruta "R" becomes "R" + NUD + "&" + urlXML +
                            // "&snappystore=1".
                            ruta+=NUD+"&"+urlXML+"&snappystore=1";
                        }
                    }
                }

                // Each matching imagen adds URL_Image + its id + ".jpg", in document order.
                for (int j = 0; j < nodeListI.getLength(); j++) {
                    Element element = (Element) nodeListI.item(j);
                    NodeList imagenes= element.getElementsByTagName("imagen");
                    for(int k=0; k<imagenes.getLength(); k++) {
                        element = (Element) imagenes.item(k);
                        if (element.getAttributes().getNamedItem("idProducto").getNodeValue().equals(idProducto)) {
                            String pl = element.getAttributes().getNamedItem("id").getNodeValue();
                            arrayImagenes.add(URL_Image + pl + ".jpg");
                        }
                    }
                }

                // Finds the product's family; if it is in several spools the last one wins.
                for (int j = 0; j < nodeListS.getLength(); j++) {
                    Element element = (Element) nodeListS.item(j);
                    NodeList productos= element.getElementsByTagName("spool");
                    for(int k=0; k<productos.getLength(); k++) {
                        element = (Element) productos.item(k);
                        if (element.getAttributes().getNamedItem("idProducto").getNodeValue().equals(idProducto)) {
                            familia = element.getAttributes().getNamedItem("idFamilia").getNodeValue();
                        }
                    }
                }

                // Collects every product in the same family, the shown product included, by
                // looking each spool's idProducto up among the products; names and ids are added
                // together so their indexes stay aligned.
                for (int j = 0; j < nodeListS.getLength(); j++) {
                    Element element = (Element) nodeListS.item(j);
                    NodeList spos= element.getElementsByTagName("spool");
                    for(int k=0; k<spos.getLength(); k++) {
                        element = (Element) spos.item(k);
                        if (element.getAttributes().getNamedItem("idFamilia").getNodeValue().equals(familia)) {
                            String sp = element.getAttributes().getNamedItem("idProducto").getNodeValue();
                            for(int m=0;m<nodeListP.getLength();m++) {
                                Element elementProd = (Element) nodeListP.item(m);
                                NodeList productos = elementProd.getElementsByTagName("producto");
                                for(int n=0; n<productos.getLength(); n++) {
                                    elementProd = (Element) productos.item(n);
                                    String ip = elementProd.getAttributes().getNamedItem("id").getNodeValue();
                                    if (ip.equals(sp)) {
                                        String nm = elementProd.getAttributes().getNamedItem("nombre").getNodeValue()+" "+elementProd.getAttributes().getNamedItem("nombreaux").getNodeValue();
                                        arrayHermanos.add(nm);
                                        arrayIDProd.add(ip);
                                    }
                                }
                            }
                        }
                    }

                }

            } catch (Exception e) {
                // Any failure, such as a network or parse error or an attribute missing from a
                // matched element, ends the lookup as "false".
                System.out.println("XML Pasing Excpetion = " + e);
                return "false";
            }

            return "true";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread; on failure the listener gets no partial data.
            if (!"true".equals(result)) {
                sl.xmlError();
                return;
            }
            // The icon URL is built from URL_Icon and the product id.
            sl.xmlLeido(arrayImagenes, arrayHermanos, arrayIDProd, nombre, descripcion, tecnico, precio, URL_Icon+idProducto+".jpg", ruta, maxImg, minImg, categoria, idProducto, idAplication, proporcion, hdd);
        }

        /**
         * Returns the text of the first child of the first tagName element below the node, or ""
         * when there is no such element or it is empty.
         */
        private String getNodeValueByTagName(Node spoonNode, String tagName) {
            Element elm = (Element) spoonNode;
            if(elm.getElementsByTagName(tagName).getLength()!=0) {
                if (((Element) elm.getElementsByTagName(tagName).item(0)).hasChildNodes()) {
                    return ((Element) elm.getElementsByTagName(tagName).item(0)).getChildNodes().item(0).getNodeValue();
                }
            }
            return "";
        }

        @Override
        protected void onPreExecute() {}

        @Override
        protected void onProgressUpdate(Void... values) {}

    }

    /**
     * Callback contract: xmlLeido gets the parsed product in the argument order above, and
     * xmlError signals that nothing was read.
     */
    public interface StoreListener{
        void xmlLeido(ArrayList<String> arrayImagenes,
            ArrayList<String> arrayHermanos,
            ArrayList<String> arrayIDProd,
            String nombre,
            String descripcion,
            String tecnico,
            String precio,
            String icon,
            String ruta,
            String maxImg,
            String minImg,
            String categoria,
            String idProducto,
            String idAplication,
            String proporcion,
            String hdd);

        void xmlError();
    }

}
