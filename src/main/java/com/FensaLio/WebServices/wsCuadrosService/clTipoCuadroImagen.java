/*
 * Turns one SOAP record of four integer fields into a plain object, and exposes those fields back
 * to ksoap2 through the KvmSerializable interface. The SoapObject constructor fills the fields by
 * name. The serializer then walks indices 0 to 3 through getProperty and getPropertyInfo, so those
 * two methods must keep the same index-to-field order.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoCuadroImagen implements KvmSerializable
{
    /**
     * Each of these fields stays 0 when its SOAP property is missing or null.
     */
    public int id;
    public int idEntidad;
    public int principal;
    public int orden;

    public clTipoCuadroImagen(){}

    /**
     * A null argument leaves every field at 0. Fields are looked up by name, so the order of
     * elements in the message does not matter.
     */
    public clTipoCuadroImagen(SoapObject soapObject) 
{
if (soapObject == null)
	return;
if (soapObject.hasProperty("id"))
{
	Object obj = soapObject.getProperty("id");
	// The exact-class test sends only a SoapPrimitive itself, not a subclass, down the parsing
	// path. Text "7" sets id to 7, while non-numeric text makes parseInt throw
	// NumberFormatException.
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		id = Integer.parseInt(primitive.toString());
	}
	else if (obj!= null && obj instanceof Number){
		// The cast expects the Number to be an Integer; a Long or Double here would throw
		// ClassCastException.
		id = (Integer) obj;
	}
}
if (soapObject.hasProperty("idEntidad"))
{
	Object obj = soapObject.getProperty("idEntidad");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		idEntidad = Integer.parseInt(primitive.toString());
	}
	else if (obj!= null && obj instanceof Number){
		idEntidad = (Integer) obj;
	}
}
if (soapObject.hasProperty("principal"))
{
	Object obj = soapObject.getProperty("principal");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		principal = Integer.parseInt(primitive.toString());
	}
	else if (obj!= null && obj instanceof Number){
		principal = (Integer) obj;
	}
}
if (soapObject.hasProperty("orden"))
{
	Object obj = soapObject.getProperty("orden");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		orden = Integer.parseInt(primitive.toString());
	}
	else if (obj!= null && obj instanceof Number){
		orden = (Integer) obj;
	}
}
}
    @Override
    public Object getProperty(int index) {
        // Each int is boxed to Integer; an index outside 0 to 3 returns null.
        switch(index){
        case 0:
            return id;
        case 1:
            return idEntidad;
        case 2:
            return principal;
        case 3:
            return orden;
        }
        return null;
    }
    @Override
    public int getPropertyCount() {
        return 4;
    }
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
                // The name set for each index must match the field that getProperty returns at
                // that index, or values are written under the wrong element.
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "id";
            break;
        case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "idEntidad";
            break;
        case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "principal";
            break;
        case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "orden";
            break;
        default:
            break;
        }
    }
   @Override
    public void setProperty(int index, Object value) {
    }
}
