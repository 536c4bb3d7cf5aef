/*
 * Maps one spool entry of a SOAP response onto four String fields, id, idTema, descripcion and
 * usuario, and offers them to ksoap2 as a KvmSerializable with indices 0 to 3 in that order.
 * VectorclTipoTemasSpool creates one instance for each nested object it finds. The no-argument
 * constructor builds an empty one to be filled through the public fields.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoTemasSpool implements KvmSerializable
{
    public String id;
    public String idTema;
    public String descripcion;
    public String usuario;
    public clTipoTemasSpool()
    {
    }
    /**
     * A null node returns before any field is set. For each of the four names, a SoapPrimitive
     * value becomes its toString text and a String is stored as is. A child given as another
     * SoapObject, for instance, leaves that field null.
     */
    public clTipoTemasSpool(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("id"))
        {
        	Object obj = soapObject.getProperty("id");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				this.id = ((SoapPrimitive) obj).toString();
			} else if (obj!= null && obj instanceof String){
				this.id = (String) obj;
			}			
        }
        if (soapObject.hasProperty("idTema"))
        {
        	Object obj = soapObject.getProperty("idTema");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				this.idTema = ((SoapPrimitive) obj).toString();
			} else if (obj!= null && obj instanceof String){
				this.idTema = (String) obj;
			}			
        }
        if (soapObject.hasProperty("descripcion"))
        {
        	Object obj = soapObject.getProperty("descripcion");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				this.descripcion = ((SoapPrimitive) obj).toString();
			} else if (obj!= null && obj instanceof String){
				this.descripcion = (String) obj;
			}			
        }
        if (soapObject.hasProperty("usuario"))
        {
        	Object obj = soapObject.getProperty("usuario");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				this.usuario = ((SoapPrimitive) obj).toString();
			} else if (obj!= null && obj instanceof String){
				this.usuario = (String) obj;
			}			
        }
    }
    /**
     * Index 4 or a negative index returns null rather than throwing.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        switch(propertyIndex)
        {
        case 0:
            return this.id;
        case 1:
            return this.idTema;
        case 2:
            return this.descripcion;
        case 3:
            return this.usuario;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
    {
        // All four slots are declared as strings, matching the four String fields.
        switch(propertyIndex)
        {
        case 0:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "id";
            break;
        case 1:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "idTema";
            break;
        case 2:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "descripcion";
            break;
        case 3:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "usuario";
            break;
        default:break;
        }
    }
    /**
     * Four matches the cases in both switches; ksoap2 reads indices 0 to 3 based on it.
     */
    @Override
    public int getPropertyCount()
    {
        return 4;
    }
    @Override
    public void setProperty(int index, Object value)
    {
    }
}
