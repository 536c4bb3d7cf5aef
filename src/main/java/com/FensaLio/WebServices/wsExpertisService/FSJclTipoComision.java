/*
 * Holds ten fields of one commission-type record and converts them between ksoap2 SOAP objects and
 * plain Java values. loadFromSoap walks every child of a received SoapObject and passes each one
 * to loadProperty, which matches it by element name and copies the text into the field of that
 * name. For output, getPropertyCount, getPropertyInfo and getProperty describe the same fields at
 * indexes 0 to 9 and must stay in step. All fields are strings except one decimal, which is parsed
 * on input and sent as a Double.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FSJclTipoComision extends AttributeContainer implements KvmSerializable
{
	/**
	 * Keeps the last object passed to loadFromSoap; transient excludes it from Java serialization,
	 * and it is null until a non-null object is loaded.
	 */
	private transient Object __source = null;
	public String idFactura ;
	public String nFactura ;
	public String fecha ;
	/**
	 * Defaults to 0.0 so getProperty returns a number even when the response lacks this element.
	 */
	public Double importe = 0.0;
	public String idOrigen ;
	public String empresa ;
	public String descCliente ;
	public String anno ;
	public String mes ;
	public String ruta ;

	public FSJclTipoComision ()
	{
		super();
	}

	/**
	 * Null input changes nothing; a non-AttributeContainer argument throws ClassCastException, and
	 * a container that is not a SoapObject is stored without filling fields.
	 */
	public void loadFromSoap (Object soapObject, FSJExtendedSoapSerializationEnvelope __envelope)
	{
		if (soapObject == null) return;
		AttributeContainer inObj = (AttributeContainer) soapObject;
		this.__source = inObj;
		if (inObj instanceof SoapObject)
		{
			SoapObject soapObj = (SoapObject) inObj;
	    	int size = soapObj.getPropertyCount();
			// Visits children in document order, so a repeated element name leaves the last value;
			// loadProperty's result is ignored, so unknown names are skipped.
			for (int i0 = 0; i0 < size; i0++)
			{
				PropertyInfo info = soapObj.getPropertyInfo(i0);
				loadProperty(info, soapObj, __envelope);
	        }
		}
	}

	/**
	 * Returns true for any of the ten known names even when no field changed, and false otherwise.
	 */
	protected boolean loadProperty (PropertyInfo info, SoapObject soapObj, FSJExtendedSoapSerializationEnvelope __envelope)
	{
		Object obj = info.getValue();
		if (info.name.equals("idFactura"))
		{
			// A null value keeps the field's previous value.
			if (obj != null)
			{
				// Exact class match: a SoapPrimitive subclass is not treated as a SoapPrimitive
				// and is then dropped by the String check.
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.idFactura = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.idFactura = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("nFactura"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.nFactura = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.nFactura = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("fecha"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.fecha = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.fecha = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("importe"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						// Parses text such as "7.25" into 7.25; unparsable text throws
						// NumberFormatException, which escapes loadFromSoap and stops the
						// remaining elements from loading.
						this.importe = new Double(j.toString());
					}
				}
				else if (obj instanceof Double)
				{
					this.importe = (Double)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("idOrigen"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.idOrigen = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.idOrigen = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("empresa"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.empresa = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.empresa = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("descCliente"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.descCliente = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.descCliente = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("anno"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.anno = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.anno = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("mes"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.mes = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.mes = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("ruta"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.ruta = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.ruta = (String)obj;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns the object from the last non-null loadFromSoap call, or null.
	 */
	public Object getOriginalXmlSource()
	{
		return this.__source;
	}

	/**
	 * Index order must match getPropertyInfo; null strings become SoapPrimitive.NullSkip, and an
	 * index outside 0 to 9 returns null.
	 */
	public Object getProperty(int propertyIndex) 
	{
		if(propertyIndex == 0)
		{
			return this.idFactura != null ? this.idFactura : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 1)
		{
			return this.nFactura != null ? this.nFactura : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 2)
		{
			return this.fecha != null ? this.fecha : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 3)
		{
			// Returned without a NullSkip check, relying on the 0.0 default to avoid null.
			return this.importe;
		}
		if(propertyIndex == 4)
		{
			return this.idOrigen != null ? this.idOrigen : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 5)
		{
			return this.empresa != null ? this.empresa : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 6)
		{
			return this.descCliente != null ? this.descCliente : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 7)
		{
			return this.anno != null ? this.anno : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 8)
		{
			return this.mes != null ? this.mes : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 9)
		{
			return this.ruta != null ? this.ruta : SoapPrimitive.NullSkip;
		}
		return null;
	}

	/**
	 * Has to equal the number of indexes handled in getProperty and getPropertyInfo.
	 */
	public int getPropertyCount()
	{
		return 10;
	}

	/**
	 * Ignores its arguments; fields change only through loadFromSoap or direct assignment.
	 */
	public void setProperty(int arg0, Object arg1)
	{
	}

	/**
	 * Fills type, name and namespace for the given index; the Hashtable is unused, and an unknown
	 * index leaves info as it was.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
	{
		if(propertyIndex == 0)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "idFactura";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "nFactura";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 2)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "fecha";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 3)
		{
			// Declared as Double to match the value getProperty returns for index 3.
			info.type = Double.class;
			info.name = "importe";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 4)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "idOrigen";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 5)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "empresa";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 6)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "descCliente";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 7)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "anno";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 8)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mes";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 9)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ruta";
			info.namespace= "http://tempuri.org/";
		}
	}

}
