/*
 * Models one family entry in a SOAP reply: four text fields plus two nested objects, for
 * subfamilies and for images. The SoapObject constructor reads the text fields as primitives and
 * passes each nested SoapObject to the constructor of that field's class,
 * VectorclTipoCuadrosSubfamilia or VectorclTipoCuadroImagen, to parse. The KvmSerializable methods
 * then present six indexed properties to ksoap2 and report the two nested ones as VECTOR_CLASS, so
 * indices 0 to 5 in getProperty and getPropertyInfo must line up with the count of 6.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoCuadrosFamilia implements KvmSerializable {
    
    public String idFamilia;
    public String descripcion;
    public String texto;
    public String titulo;
    public VectorclTipoCuadrosSubfamilia objTipoCuadrosSubfamilia;
    public VectorclTipoCuadroImagen objTipoCuadroImagen;
    
    public clTipoCuadrosFamilia()
    {
    }
    
    /**
     * The four text fields follow one rule: a SoapPrimitive value gives its toString, a String
     * value is used as is, and anything else or a missing property leaves null. A null argument
     * leaves all six fields null.
     */
    public clTipoCuadrosFamilia(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("idFamilia"))
        {
            Object obj = soapObject.getProperty("idFamilia");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("idFamilia");
                idFamilia = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                idFamilia = (String) obj;
            }
        }
        if (soapObject.hasProperty("descripcion"))
        {
            Object obj = soapObject.getProperty("descripcion");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("descripcion");
                descripcion = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                descripcion = (String) obj;
            }
        }
        if (soapObject.hasProperty("texto"))
        {
            Object obj = soapObject.getProperty("texto");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("texto");
                texto = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                texto = (String) obj;
            }
        }
        if (soapObject.hasProperty("titulo"))
        {
            Object obj = soapObject.getProperty("titulo");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("titulo");
                titulo = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                titulo = (String) obj;
            }
        } 
        
        // The nested value must be a SoapObject or null; a value of any other type makes this cast
        // throw ClassCastException and the constructor does not complete.
        if (soapObject.hasProperty("objTipoCuadrosSubfamilia"))
        {
            SoapObject nested =(SoapObject)soapObject.getProperty("objTipoCuadrosSubfamilia");
            objTipoCuadrosSubfamilia = new VectorclTipoCuadrosSubfamilia(nested);
        };
        
        // Read independently of the subfamily property, so either nested field may be null while
        // the other is set.
        if (soapObject.hasProperty("objTipoCuadroImagen"))
        {
            SoapObject nested =(SoapObject)soapObject.getProperty("objTipoCuadroImagen");
            objTipoCuadroImagen = new VectorclTipoCuadroImagen(nested);
        };
        
    }
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return idFamilia;
            case 1:
                return descripcion;
            case 2:
                return texto;
            case 3:
                return titulo;
            case 4:
                return objTipoCuadrosSubfamilia;
            case 5:
                return objTipoCuadroImagen;
        }
        // Any index outside 0 to 5 returns null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 6;
    }

    /**
     * Only name and type are written; an index not covered by a case leaves info exactly as the
     * caller passed it.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "idFamilia";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "descripcion";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "texto";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "titulo";
                break;
            // Declared as VECTOR_CLASS, unlike the STRING_CLASS text fields at indices 0 to 3; the
            // type here must match what getProperty returns at the same index.
            case 4:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoCuadrosSubfamilia";
                break;                
            case 5:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoCuadroImagen";
                break;  
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
