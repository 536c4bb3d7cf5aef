/*
 * Describes a product for ksoap2: two int identifiers, six text fields and a nested collection of
 * price entries. The SoapObject constructor reads each property by name, parsing id and
 * idAplicacion into ints and handing the objTipoPrecioStore SoapObject to the
 * VectorclTipoPrecioStore constructor. getProperty, getPropertyCount and getPropertyInfo expose
 * the nine fields at indices 0 to 8, declaring the two ints as INTEGER_CLASS and the collection as
 * VECTOR_CLASS. These three methods must agree on the order and the count.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoProductoStore implements KvmSerializable {

    /**
     * Because id and idAplicacion are int rather than String, they default to 0 when the reply
     * omits them. A value of 0 therefore cannot be told apart from a missing property.
     */
    public int id;

    public int idAplicacion;

    public String nombre;

    public String nombreAux;

    public String descripcion;

    public String tecnico;

    public String urlTec;

    public String nomTec;

    /**
     * This field stays null when the reply has no objTipoPrecioStore property.
     */
    public VectorclTipoPrecioStore objTipoPrecioStore;

    public clTipoProductoStore(){}

    /**
     * Unlike the String fields, the numeric fields can make this constructor throw, so malformed
     * input means no object is returned. A null soapObject returns at once, leaving the ints at 0
     * and all references null.
     */
    public clTipoProductoStore(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("id"))
        {
            Object obj = soapObject.getProperty("id");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("id");
                // Integer.parseInt requires plain decimal text within int range. For example, "42"
                // gives 42, while "abc", "4.5" or "3000000000" throws NumberFormatException, which
                // propagates out of the constructor.
                id = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                id = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("idAplicacion"))
        {
            Object obj = soapObject.getProperty("idAplicacion");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("idAplicacion");
                idAplicacion = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                idAplicacion = (Integer) obj;
            }
        }
        // The text fields follow the same rule as the other types: an exact SoapPrimitive is read
        // through toString, a String is stored as is, and any other value leaves the field null.
        if (soapObject.hasProperty("nombre"))
        {
            Object obj = soapObject.getProperty("nombre");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("nombre");
                nombre = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                nombre = (String) obj;
            }
        }
        if (soapObject.hasProperty("nombreAux"))
        {
            Object obj = soapObject.getProperty("nombreAux");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("nombreAux");
                nombreAux = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                nombreAux = (String) obj;
            }
        }
        if (soapObject.hasProperty("descripcion"))
        {
            Object obj = soapObject.getProperty("descripcion");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("descripcion");
                descripcion = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                descripcion = (String) obj;
            }
        }
        if (soapObject.hasProperty("tecnico"))
        {
            Object obj = soapObject.getProperty("tecnico");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("tecnico");
                tecnico = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                tecnico = (String) obj;
            }
        }
        if (soapObject.hasProperty("urlTec"))
        {
            Object obj = soapObject.getProperty("urlTec");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("urlTec");
                urlTec = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                urlTec = (String) obj;
            }
        }
        if (soapObject.hasProperty("nomTec"))
        {
            Object obj = soapObject.getProperty("nomTec");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("nomTec");
                nomTec = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                nomTec = (String) obj;
            }
        }
        if (soapObject.hasProperty("objTipoPrecioStore"))
        {
            // The value is cast to SoapObject with no type check, so a SoapPrimitive in this slot
            // throws ClassCastException.
            SoapObject vectorObject= (SoapObject) soapObject.getProperty("objTipoPrecioStore");
            objTipoPrecioStore = new VectorclTipoPrecioStore( vectorObject);}
    }


    /**
     * The int fields are returned autoboxed as Integer. Index 8 returns the
     * VectorclTipoPrecioStore instance itself, and any index outside 0 to 8 gives null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return id;
            case 1:
                return idAplicacion;
            case 2:
                return nombre;
            case 3:
                return nombreAux;
            case 4:
                return descripcion;
            case 5:
                return tecnico;
            case 6:
                return urlTec;
            case 7:
                return nomTec;
            case 8:
                return objTipoPrecioStore;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 9;
    }

    /**
     * Positions 0 and 1 are declared INTEGER_CLASS, position 8 is VECTOR_CLASS, and the rest are
     * STRING_CLASS. Indices outside 0 to 8 leave info unchanged, and the properties table is
     * unused.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "id";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "idAplicacion";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "nombre";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "nombreAux";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "descripcion";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "tecnico";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "urlTec";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "nomTec";
                break;
            case 8:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoPrecioStore";
                break;
            default:break;
        }
    }

    /**
     * This body is empty, so neither the ints nor the nested collection can be set through this
     * path.
     */
    @Override
    public void setProperty(int index, Object value) {
    }
}
