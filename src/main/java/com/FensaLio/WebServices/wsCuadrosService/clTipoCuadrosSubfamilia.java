/*
 * Holds one subfamily entry from a SOAP reply: an id, a description, a title and body text, plus a
 * nested image object. The SoapObject constructor reads the four text fields and passes the image
 * element to the VectorclTipoCuadroImagen constructor for parsing; the KvmSerializable methods
 * then expose five indexed properties to ksoap2. The field order differs from
 * clTipoCuadrosFamilia, with titulo at index 2 and texto at index 3, so indices must not be copied
 * between the two classes.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoCuadrosSubfamilia implements KvmSerializable {
    
    public String idSubFamilia;
    public String descripcion;
    public String titulo;
    public String texto;
    public VectorclTipoCuadroImagen objTipoCuadroImagen;
    
    public clTipoCuadrosSubfamilia()
    {
    }
    
    /**
     * A text field is set only when the named property exists and is a SoapPrimitive (converted
     * with toString) or a String. Otherwise it stays null, as do all fields when the argument is
     * null.
     */
    public clTipoCuadrosSubfamilia(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("idSubFamilia"))
        {
            Object obj = soapObject.getProperty("idSubFamilia");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("idSubFamilia");
                idSubFamilia = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                idSubFamilia = (String) obj;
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
        
        // Cast straight to SoapObject: a value of any other type throws ClassCastException, while
        // a null value is passed to the VectorclTipoCuadroImagen constructor unchanged.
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
                return idSubFamilia;
            case 1:
                return descripcion;
            case 2:
                return titulo;
            case 3:
                return texto;
            case 4:
                return objTipoCuadroImagen;
        }
        // Indices outside 0 to 4 return null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Four strings plus the image object; this count bounds the indices ksoap2 passes to
        // getProperty and getPropertyInfo.
        return 5;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "idSubFamilia";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "descripcion";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "titulo";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "texto";
                break;
            // Declared as VECTOR_CLASS to match what getProperty returns at index 4; the text
            // fields at indices 0 to 3 are STRING_CLASS.
            case 4:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoCuadroImagen";
                break;   
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
