/*
 * Holds twenty invoice-header fields and converts them between ksoap2 SOAP objects and plain Java
 * values. On input, loadFromSoap walks every child of a received SoapObject and hands each one to
 * loadProperty, which matches it by element name and copies or parses its text into the field of
 * that name. On output, a ksoap2 serializer can read the same fields through getPropertyCount,
 * getPropertyInfo and getProperty, which must agree on one index order from 0 to 19. Most fields
 * stay strings; one date, one decimal and one integer are converted on the way in and out.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FSJclTipoCabeceraFactura extends AttributeContainer implements KvmSerializable
{
	/**
	 * Keeps the object most recently passed to loadFromSoap so callers can inspect the raw
	 * response; transient keeps it out of Java serialization, and it stays null until a non-null
	 * object is loaded.
	 */
	private transient Object __source = null;
	public String idFactura ;
	public String nFactura ;
	public String fecha ;
	/**
	 * Parsed counterpart of a date element; unlike fecha, which keeps the text as received, this
	 * is built through FSJHelper when it arrives as a SoapPrimitive.
	 */
	public Date fechaD ;
	public String idCliente ;
	public String idDistribuidor ;
	public String dni ;
	public String nombre ;
	public String razonSocial ;
	public String direccion ;
	public String localidad ;
	public String codPostal ;
	public String provincia ;
	public String telefono ;
	public String email ;
	public String descFormaPago ;
	public String descFormaEnvio ;
	/**
	 * Starts at 0.0 rather than null, so getProperty still yields a number when the response had
	 * no impTotal element.
	 */
	public Double impTotal = 0.0;
	/**
	 * Starts at 0 for the same reason as impTotal: it is sent without a NullSkip check.
	 */
	public Integer riesgo = 0;
	public String datAdicFac ;

	public FSJclTipoCabeceraFactura ()
	{
		super();
	}

	/**
	 * A null argument leaves every field as it was; loading over an already filled object only
	 * replaces fields whose elements appear in the new response.
	 */
	public void loadFromSoap (Object soapObject, FSJExtendedSoapSerializationEnvelope __envelope)
	{
		if (soapObject == null) return;
		// The cast throws ClassCastException for anything that is not an AttributeContainer,
		// before __source is touched.
		AttributeContainer inObj = (AttributeContainer) soapObject;
		this.__source = inObj;
		// A non-SoapObject container is remembered as the source but fills no fields.
		if (inObj instanceof SoapObject)
		{
			SoapObject soapObj = (SoapObject) inObj;
	    	int size = soapObj.getPropertyCount();
			// Children are visited in document order, so if an element name repeats, the last
			// occurrence wins.
			for (int i0 = 0; i0 < size; i0++)
			{
				PropertyInfo info = soapObj.getPropertyInfo(i0);
				// The boolean result is ignored here, so elements with names this class does not
				// know are silently skipped.
				loadProperty(info, soapObj, __envelope);
	        }
		}
	}

	/**
	 * Returns true when the element name belongs to this class, even if its value was null or of
	 * an unexpected type and no field changed; returns false for any other name.
	 */
	protected boolean loadProperty (PropertyInfo info, SoapObject soapObj, FSJExtendedSoapSerializationEnvelope __envelope)
	{
		Object obj = info.getValue();
		if (info.name.equals("idFactura"))
		{
			// A null value leaves the field at its previous value, including the 0.0 and 0
			// defaults.
			if (obj != null)
			{
				// An exact class comparison, so a subclass of SoapPrimitive falls through to the
				// instanceof String branch and is then ignored.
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
		else if (info.name.equals("fechaD"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						// The element text is handed to FSJHelper.ConvertFromWebService and its
						// result stored, so the field takes whatever that helper produces for the
						// text.
						this.fechaD = FSJHelper.ConvertFromWebService(j.toString());
					}
				}
				else if (obj instanceof java.util.Date)
				{
					this.fechaD = (java.util.Date)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("idCliente"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.idCliente = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.idCliente = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("idDistribuidor"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.idDistribuidor = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.idDistribuidor = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("dni"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.dni = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.dni = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("nombre"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.nombre = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.nombre = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("razonSocial"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.razonSocial = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.razonSocial = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("direccion"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.direccion = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.direccion = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("localidad"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.localidad = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.localidad = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("codPostal"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.codPostal = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.codPostal = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("provincia"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.provincia = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.provincia = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("telefono"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.telefono = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.telefono = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("email"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.email = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.email = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("descFormaPago"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.descFormaPago = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.descFormaPago = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("descFormaEnvio"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.descFormaEnvio = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.descFormaEnvio = (String)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("impTotal"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						// Parses the text as a double, for example "12.50" becomes 12.5;
						// non-numeric text throws NumberFormatException, which escapes
						// loadFromSoap and leaves the remaining elements unread.
						this.impTotal = new Double(j.toString());
					}
				}
				else if (obj instanceof Double)
				{
					this.impTotal = (Double)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("riesgo"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						// Parses the text as a base-10 int, for example "3" becomes 3; text such
						// as "3.0" or an empty string throws NumberFormatException and stops the
						// load loop.
						this.riesgo = Integer.parseInt( j.toString() );
					}
				}
				else if (obj instanceof Integer)
				{
					this.riesgo = (Integer)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("datAdicFac"))
		{
			if (obj != null)
			{
				if (obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() != null)
					{
						this.datAdicFac = j.toString();
					}
				}
				else if (obj instanceof String)
				{
					this.datAdicFac = (String)obj;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns the object given to the last non-null loadFromSoap call, or null if there was none.
	 */
	public Object getOriginalXmlSource()
	{
		return this.__source;
	}

	/**
	 * Index order here must match getPropertyInfo, since the serializer pairs a value and its name
	 * by the same index. A null string field yields SoapPrimitive.NullSkip instead of null.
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
			// The Date is sent as text formatted by FSJHelper's date-time format, which is why
			// index 3 is declared as a string in getPropertyInfo.
			return this.fechaD != null ? FSJHelper.getDateTimeFormat().format(this.fechaD) : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 4)
		{
			return this.idCliente != null ? this.idCliente : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 5)
		{
			return this.idDistribuidor != null ? this.idDistribuidor : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 6)
		{
			return this.dni != null ? this.dni : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 7)
		{
			return this.nombre != null ? this.nombre : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 8)
		{
			return this.razonSocial != null ? this.razonSocial : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 9)
		{
			return this.direccion != null ? this.direccion : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 10)
		{
			return this.localidad != null ? this.localidad : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 11)
		{
			return this.codPostal != null ? this.codPostal : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 12)
		{
			return this.provincia != null ? this.provincia : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 13)
		{
			return this.telefono != null ? this.telefono : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 14)
		{
			return this.email != null ? this.email : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 15)
		{
			return this.descFormaPago != null ? this.descFormaPago : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 16)
		{
			return this.descFormaEnvio != null ? this.descFormaEnvio : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 17)
		{
			// Returned as is, with no NullSkip substitution; the 0.0 default keeps it non-null
			// unless a caller assigns null.
			return this.impTotal;
		}
		if(propertyIndex == 18)
		{
			return this.riesgo;
		}
		if(propertyIndex == 19)
		{
			return this.datAdicFac != null ? this.datAdicFac : SoapPrimitive.NullSkip;
		}
		// Any index outside 0 to 19 gives null.
		return null;
	}

	/**
	 * Must equal the number of indexes handled by getProperty and getPropertyInfo; changing the
	 * field list means changing all three together.
	 */
	public int getPropertyCount()
	{
		return 20;
	}

	/**
	 * Ignores its arguments; fields change only through loadFromSoap or direct assignment.
	 */
	public void setProperty(int arg0, Object arg1)
	{
	}

	/**
	 * Fills the caller's PropertyInfo with the type, element name and namespace for the index; the
	 * Hashtable is not used, and an out-of-range index leaves info unchanged.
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
			// Declared as a string even though the field is a Date, matching the formatted text
			// getProperty returns for index 3.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "fechaD";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 4)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "idCliente";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 5)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "idDistribuidor";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 6)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "dni";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 7)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "nombre";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 8)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "razonSocial";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 9)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "direccion";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 10)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "localidad";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 11)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "codPostal";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 12)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "provincia";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 13)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "telefono";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 14)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "email";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 15)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "descFormaPago";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 16)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "descFormaEnvio";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 17)
		{
			// Uses Double.class directly, matching the Double returned for index 17.
			info.type = Double.class;
			info.name = "impTotal";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 18)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "riesgo";
			info.namespace= "http://tempuri.org/";
		}
		if(propertyIndex == 19)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "datAdicFac";
			info.namespace= "http://tempuri.org/";
		}
	}

}
