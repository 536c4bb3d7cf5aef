/*
 * Maps one order-listing element from a SOAP response onto seventeen public fields: fourteen
 * strings, one Double and two Integers. It also exposes them again by index for writing.
 * loadFromSoap keeps the incoming container, walks the children of a SoapObject and hands each to
 * loadProperty, which picks the field by element name and converts its text. getProperty,
 * getPropertyInfo and getPropertyCount form one index table, 0 to 16, read together by the
 * serializer, so each index must name the same field in both methods. Fields that are absent from
 * the input keep their starting values.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FSJTipoListadoPedidos
extends org.ksoap2.serialization.AttributeContainer
implements KvmSerializable
{
    
    public String pedido;
    
    public String nombre;
    
    public String fechaEntrada;
    
    public String facturado;
    
    public String entienda;
    
    public String entregado;
    
    /**
     * Starts at 0.0 rather than null, so getProperty at index 6 returns a number even when the
     * response had no porcentaje element or its value was null.
     */
    public Double porcentaje = 0.0;
    
    /**
     * Starts at 0, as estado does; loadProperty never assigns null here, so index 7 yields an
     * Integer unless a caller sets the public field to null.
     */
    public Integer esperaConfirmacion = 0;
    
    public Integer estado = 0;
    
    public String fechaEntrega;
    
    public String descEstado;
    
    public String descTipo;
    
    public String descripcion;
    
    public String comentarios;
    
    public String fechaPaso;
    
    public String notificacion;
    
    public String tipo;
    
    /**
     * Raw container from the last loadFromSoap call, returned by getOriginalXmlSource; transient
     * keeps it out of Java serialization.
     */
    private transient Object __source;
    
    public void loadFromSoap(Object inputObject, FSJExtendedSoapSerializationEnvelope envelope)
    {
        if (inputObject == null)
            return;
        // Throws ClassCastException for input that is not an AttributeContainer; a container that
        // is not a SoapObject, such as a bare primitive, is stored as the source but loads no
        // field.
        org.ksoap2.serialization.AttributeContainer inObj = (org.ksoap2.serialization.AttributeContainer)inputObject;
        __source = inObj;
        if (inObj instanceof org.ksoap2.serialization.SoapObject)
        {
            org.ksoap2.serialization.SoapObject textObj = (org.ksoap2.serialization.SoapObject)inObj;
            // The count is the number of child elements of this SoapObject, not the 17 fields of
            // this class; children are read by position, but each is matched by name, so their
            // order in the response does not matter.
            int cnt = textObj.getPropertyCount();
            // The boolean from loadProperty is dropped, so unknown children are skipped silently;
            // if a name appears twice, the later value wins.
            int i = 0;
            // loop over all properties
            while(i < cnt)
            {
            	// get information about the property
                org.ksoap2.serialization.PropertyInfo info = textObj.getPropertyInfo(i);
                // loads a property
                loadProperty(info, textObj, envelope);
                i++;
            }
        }
    }

    /**
     * Tests the element name against each field in turn; since the names are distinct, at most one
     * branch runs. A known name returns true even when its value was null or of an unhandled type
     * and nothing was assigned.
     */
    protected boolean loadProperty(PropertyInfo info, SoapObject soapObject, FSJExtendedSoapSerializationEnvelope envelope)
    {
    	// The value is read once, then checked per branch: first as a SoapPrimitive holding
    	// element text, then as an already typed Java object.
    	Object propertyVal = info.getValue();
    	// Names compare case-sensitively, so an element called Pedido would not match and would be
    	// ignored.
    	if (info.name.equals("pedido"))
    	{
    		if (propertyVal!=null)
	    	{
	    		// Exact class test: a SoapPrimitive subclass skips this branch, and since it is
	    		// not a String either, pedido stays unchanged.
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			pedido= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			// A plain String value is stored as is; any other type leaves pedido as it
	     			// was.
	     			pedido= (String)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("nombre"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			nombre= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			nombre= (String)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        // Date values such as fechaEntrada are kept as the text received; nothing here parses them
        // into a date type, so their format is whatever the service sends.
        if (info.name.equals("fechaEntrada"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			fechaEntrada= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			fechaEntrada= (String)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("facturado"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			facturado= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			facturado= (String)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("entienda"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			entienda= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			entienda= (String)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("entregado"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			entregado= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			entregado= (String)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("porcentaje"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			// Parsed with Double's string constructor, so text "12.5" becomes 12.5.
		     			// Non-numeric text throws NumberFormatException out of loadFromSoap;
		     			// fields loaded before this one stay set and later children are not read.
		     			porcentaje= new Double(j.toString());
		    		}
		    	}
	    		else if (propertyVal instanceof Double)
	    		{
	     			porcentaje= (Double)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("esperaConfirmacion"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			// parseInt accepts only whole-number text: "1" gives 1, but "1.0" or ""
		     			// throws NumberFormatException, which ends the load loop with earlier
		     			// fields already set.
		     			esperaConfirmacion= Integer.parseInt(j.toString());
		    		}
		    	}
	    		else if (propertyVal instanceof Integer)
	    		{
	     			esperaConfirmacion= (Integer)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("estado"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			// Same rule as esperaConfirmacion: "3" gives 3, while decimal or
		     			// non-numeric text throws and stops the remaining children from loading.
		     			estado= Integer.parseInt(j.toString());
		    		}
		    	}
	    		else if (propertyVal instanceof Integer)
	    		{
	     			estado= (Integer)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("fechaEntrega"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			fechaEntrega= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			fechaEntrega= (String)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("descEstado"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			descEstado= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			descEstado= (String)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("descTipo"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			descTipo= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			descTipo= (String)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("descripcion"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			descripcion= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			descripcion= (String)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("comentarios"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			comentarios= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			comentarios= (String)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("fechaPaso"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			fechaPaso= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			fechaPaso= (String)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("notificacion"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			notificacion= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			notificacion= (String)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("tipo"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			tipo= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			tipo= (String)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        // Unknown names fall through to false; loadFromSoap ignores that, so extra elements in the
        // response are harmless.
        return false;
    }


    public Object getOriginalXmlSource()
    {
        return __source;
    }


    @Override
    public Object getProperty(int index)
    {
        // Indexes follow getPropertyInfo: 0 pedido, 1 nombre, 2 fechaEntrada, 3 facturado, 4
        // entienda, 5 entregado, 6 porcentaje, 7 esperaConfirmacion, 8 estado, 9 fechaEntrega, 10
        // descEstado, 11 descTipo, 12 descripcion, 13 comentarios, 14 fechaPaso, 15 notificacion,
        // 16 tipo. A null string field yields SoapPrimitive.NullSkip rather than null.
        if(index == 0)
            return pedido != null ? pedido : SoapPrimitive.NullSkip;
        if(index == 1)
            return nombre != null ? nombre : SoapPrimitive.NullSkip;
        if(index == 2)
            return fechaEntrada != null ? fechaEntrada : SoapPrimitive.NullSkip;
        if(index == 3)
            return facturado != null ? facturado : SoapPrimitive.NullSkip;
        if(index == 4)
            return entienda != null ? entienda : SoapPrimitive.NullSkip;
        if(index == 5)
            return entregado != null ? entregado : SoapPrimitive.NullSkip;
        // The three numeric fields are returned with no NullSkip fallback, relying on their
        // non-null starting values of 0.0 and 0.
        if(index == 6)
            return porcentaje;
        if(index == 7)
            return esperaConfirmacion;
        if(index == 8)
            return estado;
        if(index == 9)
            return fechaEntrega != null ? fechaEntrega : SoapPrimitive.NullSkip;
        if(index == 10)
            return descEstado != null ? descEstado : SoapPrimitive.NullSkip;
        if(index == 11)
            return descTipo != null ? descTipo : SoapPrimitive.NullSkip;
        if(index == 12)
            return descripcion != null ? descripcion : SoapPrimitive.NullSkip;
        if(index == 13)
            return comentarios != null ? comentarios : SoapPrimitive.NullSkip;
        if(index == 14)
            return fechaPaso != null ? fechaPaso : SoapPrimitive.NullSkip;
        if(index == 15)
            return notificacion != null ? notificacion : SoapPrimitive.NullSkip;
        if(index == 16)
            return tipo != null ? tipo : SoapPrimitive.NullSkip;
        // Any index outside 0 to 16 returns null.
        return null;

    }


    @Override
    public void getPropertyInfo(int ndx, Hashtable properties, PropertyInfo info)
    {
        // Fills the caller's PropertyInfo in place and leaves the properties table unused; an
        // index outside 0 to 16 leaves info unchanged. Every field gets the same namespace.
        if(ndx == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "pedido";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "nombre";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fechaEntrada";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 3)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "facturado";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 4)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "entienda";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 5)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "entregado";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 6)
        {
            // porcentaje uses Double.class directly, while the two Integer fields use
            // PropertyInfo.INTEGER_CLASS and the rest use STRING_CLASS; the type given here should
            // match the object getProperty returns at the same index.
            info.type = Double.class;
            info.name = "porcentaje";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 7)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "esperaConfirmacion";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 8)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "estado";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 9)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fechaEntrega";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 10)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "descEstado";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 11)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "descTipo";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 12)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "descripcion";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 13)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "comentarios";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 14)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fechaPaso";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 15)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "notificacion";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 16)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "tipo";
            info.namespace= "http://tempuri.org/";
        }
    }

    @Override
    public int getPropertyCount()
    {
        // 17 covers indexes 0 through 16. Adding a field means raising this number and adding
        // matching branches in getProperty, getPropertyInfo and loadProperty.
        return 17;
    }


    @Override
    public void setProperty(int index, Object value)
    {

    }
}
