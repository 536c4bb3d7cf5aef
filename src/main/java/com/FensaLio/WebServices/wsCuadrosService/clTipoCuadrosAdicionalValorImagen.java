/*
 * Maps a SOAP record with two text fields, id and principal, into an object, and exposes them to
 * ksoap2 at indices 0 and 1. The constructor reads both by name, and getProperty and
 * getPropertyInfo must keep the same order.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoCuadrosAdicionalValorImagen implements KvmSerializable
{
    public String id;
    /**
     * principal is kept as text here, so callers that treat it as a number or flag must parse it.
     */
    public String principal;

    public clTipoCuadrosAdicionalValorImagen(){}

    /**
     * A null argument, or a missing or null property, leaves the matching field null.
     */
    public clTipoCuadrosAdicionalValorImagen(SoapObject soapObject) 
{
if (soapObject == null)
	return;
if (soapObject.hasProperty("id"))
{
	Object obj = soapObject.getProperty("id");
	// Text from a SoapPrimitive is copied unchanged, so a value sent as 1 is stored as "1"; plain
	// String values are taken as they are.
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		id = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		id = (String) obj;
	}
}
if (soapObject.hasProperty("principal"))
{
	Object obj = soapObject.getProperty("principal");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		principal = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		principal = (String) obj;
	}
}
}
    @Override
    public Object getProperty(int index) {
        switch(index){
        case 0:
            return id;
        case 1:
            return principal;
        }
        // An index other than 0 or 1 returns null.
        return null;
    }
    @Override
    public int getPropertyCount() {
        return 2;
    }
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
                // Both fields are declared as strings under their own element names, in the order
                // getProperty uses.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "id";
            break;
        case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "principal";
            break;
        default:
            break;
        }
    }
   @Override
    public void setProperty(int index, Object value) {
    }
}
