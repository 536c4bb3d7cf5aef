/*
 * Maps one record of the book web service between a ksoap2 SoapObject and eight String fields plus
 * a nested list built by VectorTipoPapel. The SoapObject constructor copies each known property by
 * name, using the text of a SoapPrimitive or a plain String as it is. For writing, ksoap2 reads
 * the object through getPropertyCount, getPropertyInfo and getProperty, and indices 0 to 8 must
 * name the same field in both lookup methods. A property that is absent or of another type leaves
 * its field null.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoBookTamano implements KvmSerializable
{
    
    public String id;
    
    public String valorCaracteristica;
    
    public String formatoComercial;
    
    public String formatoProduccion;
    
    public String formatoTapa;
    
    public String margen;
    
    public String margenTapa;
    
    public String lomo;
    
    /**
     * Filled from the objTipoBookPapel property and left null when the response lacks it; it is
     * the only field declared as VECTOR_CLASS.
     */
    public VectorTipoPapel objTipoBookPapel;
    
    public TipoBookTamano(){}
    
    public TipoBookTamano(SoapObject soapObject)
    {
        // A null input yields an instance whose fields are all still null, the same as the
        // no-argument constructor.
        if (soapObject == null)
            return;
        // Each block below follows the same pattern. A property that is missing, null, or of
        // neither accepted type is skipped, so the field keeps its default of null. Because string
        // values are never parsed, none of these blocks can throw on bad text.
        if (soapObject.hasProperty("id"))
        {
            Object obj = soapObject.getProperty("id");
            // The check compares the exact runtime class, so only a SoapPrimitive itself takes
            // this branch; its toString gives the element's text content.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                id = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                id = (String)obj;
            }       
        }
        if (soapObject.hasProperty("valorCaracteristica"))
        {
            Object obj = soapObject.getProperty("valorCaracteristica");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                valorCaracteristica = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                valorCaracteristica = (String)obj;
            }       
        }
        if (soapObject.hasProperty("formatoComercial"))
        {
            Object obj = soapObject.getProperty("formatoComercial");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                formatoComercial = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                formatoComercial = (String)obj;
            }       
        }
        if (soapObject.hasProperty("formatoProduccion"))
        {
            Object obj = soapObject.getProperty("formatoProduccion");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                formatoProduccion = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                formatoProduccion = (String)obj;
            }       
        }
        if (soapObject.hasProperty("formatoTapa"))
        {
            Object obj = soapObject.getProperty("formatoTapa");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                formatoTapa = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                formatoTapa = (String)obj;
            }       
        }
        if (soapObject.hasProperty("margen"))
        {
            Object obj = soapObject.getProperty("margen");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                margen = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                margen = (String)obj;
            }       
        }
        if (soapObject.hasProperty("margenTapa"))
        {
            Object obj = soapObject.getProperty("margenTapa");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                margenTapa = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                margenTapa = (String)obj;
            }       
        }
        if (soapObject.hasProperty("lomo"))
        {
            Object obj = soapObject.getProperty("lomo");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                lomo = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                lomo = (String)obj;
            }       
        }
        if (soapObject.hasProperty("objTipoBookPapel"))
        {
            // The property is expected to be a SoapObject holding the list items; any other stored
            // type makes this cast throw ClassCastException out of the constructor.
            SoapObject vector =(SoapObject) soapObject.getProperty("objTipoBookPapel");
            objTipoBookPapel = new VectorTipoPapel(vector);
        }    
        
    }

    // Se le indican los atributos principales de la clase
    public Object getProperty(int indice)
    {
        // The index order here sets the element order when ksoap2 serializes the object. It must
        // match the name and type that getPropertyInfo assigns to the same index.
        switch(indice)
        {
        case 0:
            return id;
        case 1:
            return valorCaracteristica;
        case 2:
            return formatoComercial;
        case 3:
            return formatoProduccion;
        case 4:
            return formatoTapa;
        case 5:
            return margen;
        case 6:
            return margenTapa;
        case 7:
            return lomo;
        case 8:
            return objTipoBookPapel;  
        }
        // Any index outside 0 to 8 returns null.
        return null;
    }

    public int getPropertyCount()
    {
        // Must equal the number of cases in getProperty and getPropertyInfo, because ksoap2 asks
        // for indices 0 up to this count minus one: 9 covers 0 through 8. Adding a field means
        // changing this count and both switches together.
        return 9;
    }

    public void getPropertyInfo(int indice, Hashtable hashtable, PropertyInfo propertyInfo)
    {
        // Fills the caller's PropertyInfo in place with the wire name and type for the index. An
        // unknown index leaves it as passed in, and the hashtable argument is not read.
        switch(indice){
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS; 
                propertyInfo.name = "id";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS; 
                propertyInfo.name = "valorCaracteristica";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS; 
                 propertyInfo.name = "formatoComercial";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS; 
                propertyInfo.name = "formatoProduccion";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS; 
                propertyInfo.name = "formatoTapa";
                break;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS; 
                propertyInfo.name = "margen";
                break;
            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS; 
                propertyInfo.name = "margenTapa";
                break;
            case 7:
                propertyInfo.type = PropertyInfo.STRING_CLASS; 
                propertyInfo.name = "lomo";
                break; 
            case 8:
                // Declaring the paper list as a vector makes the serializer treat objTipoBookPapel
                // as a nested sequence rather than a text value.
                propertyInfo.type = PropertyInfo.VECTOR_CLASS; 
                propertyInfo.name = "objTipoBookPapel";
                break;                    
        }
    }

    public void setProperty(int i, Object obj)
    {
    }


}
