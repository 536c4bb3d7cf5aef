/*
 * Maps a SOAP record of three text fields into an object and exposes the same fields to ksoap2 by
 * index. The constructor reads each field by name, and the serializer reads indices 0 to 2 through
 * getProperty and getPropertyInfo, which must list the fields in the same order.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoCuadrosAdicionalValorArticulo implements KvmSerializable
{
    /**
     * All three fields hold identifiers as text and stay null when the message leaves them out.
     */
    public String id;
    public String idAdicionalValor;
    public String idArticulo;

    public clTipoCuadrosAdicionalValorArticulo(){}

    /**
     * A null argument leaves all fields null; each property is read on its own, so a missing one
     * does not affect the others.
     */
    public clTipoCuadrosAdicionalValorArticulo(SoapObject soapObject) 
{
if (soapObject == null)
	return;
if (soapObject.hasProperty("id"))
{
	Object obj = soapObject.getProperty("id");
	// The exact class test accepts only SoapPrimitive itself, and copies its text unchanged, so an
	// identifier sent as 15 becomes "15".
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		id = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		id = (String) obj;
	}
}
if (soapObject.hasProperty("idAdicionalValor"))
{
	Object obj = soapObject.getProperty("idAdicionalValor");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		idAdicionalValor = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		idAdicionalValor = (String) obj;
	}
}
if (soapObject.hasProperty("idArticulo"))
{
	Object obj = soapObject.getProperty("idArticulo");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		idArticulo = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		idArticulo = (String) obj;
	}
}
}
    @Override
    public Object getProperty(int index) {
        // Index 0 gives id, 1 gives idAdicionalValor and 2 gives idArticulo; any other index
        // returns null.
        switch(index){
        case 0:
            return id;
        case 1:
            return idAdicionalValor;
        case 2:
            return idArticulo;
        }
        return null;
    }
    @Override
    public int getPropertyCount() {
        return 3;
    }
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
                // These names and types must stay aligned with getProperty, index for index, for
                // the serializer to write each value under the right element.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "id";
            break;
        case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "idAdicionalValor";
            break;
        case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "idArticulo";
            break;
        default:
            break;
        }
    }
   @Override
    public void setProperty(int index, Object value) {
    }
}
