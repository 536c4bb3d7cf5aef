/*
 * Groups three lists from one SOAP element: tbLibro, tbColeccion and tbTripa. Each list is built
 * by passing the matching nested SoapObject to its vector class's constructor. The lists are
 * reported to ksoap2 as VECTOR_CLASS properties at indexes 0 to 2. A list absent from the response
 * stays null rather than empty.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class TipoXmlDistribuidor implements KvmSerializable {
	public VectorTipoLibro tbLibro;
	public VectorTipoBookColeccion tbColeccion;
	public VectorTipoBookTripa tbTripa;
	public TipoXmlDistribuidor(){}
	public TipoXmlDistribuidor(SoapObject soapObject){
		if (soapObject==null)
			return;
		if (soapObject.hasProperty("tbLibro"))
		{
			// The property is cast to SoapObject directly, so each list must arrive as a complex
			// element.
			SoapObject vectorObject=(SoapObject)soapObject.getProperty("tbLibro") ;
			tbLibro = new VectorTipoLibro(vectorObject);
		}
		if (soapObject.hasProperty("tbColeccion"))
		{
			SoapObject vectorObject=(SoapObject)soapObject.getProperty("tbColeccion") ;
			tbColeccion = new VectorTipoBookColeccion(vectorObject);
		}
		if (soapObject.hasProperty("tbTripa"))
		{
			SoapObject vectorObject=(SoapObject)soapObject.getProperty("tbTripa") ;
			tbTripa = new VectorTipoBookTripa(vectorObject);
		}

	}
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return tbLibro;
		case 1:
			return tbColeccion;
		case 2:
			return tbTripa;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "tbLibro";
			break;
		case 1:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "tbColeccion";
			break;
		case 2:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "tbTripa";
			break;
		default:break;	}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
