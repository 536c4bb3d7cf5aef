/*
 * Maps one SOAP element with five fields to public fields and back, for ksoap2 serialization.
 * loadFromSoap keeps the incoming container and, when it is a SoapObject, passes each of its
 * properties to loadProperty, which picks the target field by element name. For writing,
 * getPropertyCount, getPropertyInfo and getProperty describe the same five fields by index 0 to 4,
 * and the index order in getProperty and getPropertyInfo must match.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FSJclTipoLinkDescarga extends AttributeContainer implements  KvmSerializable 
{
	
	public String id;
	public String idDescarga;
	public String descripcion;
	public String link;
	/**
	 * Starts at 0.0, so it keeps that value when the response has no tipoFichero element, and
	 * getProperty returns it without the null-to-NullSkip handling the string fields get.
	 */
	public Double tipoFichero = 0.0;
	
	
	
	 /**
	  * Holds the container last given to loadFromSoap; it is transient, so Java serialization
	  * skips it.
	  */
	 private transient Object __source;

    /**
     * Loads the fields from the given xml soap object
     * @param thisObject The xml soap object
     * @param context The information about SoapSerializationEnvelope class
     */
    public void loadFromSoap(Object thisObject, FSJExtendedSoapSerializationEnvelope context) {

        if (thisObject == null)
            return;

        // Precondition: any non-null input must be an AttributeContainer, otherwise this cast
        // throws ClassCastException; a container that is not a SoapObject is still recorded as the
        // source, but no fields are read from it.
        AttributeContainer thisSoapObject = (AttributeContainer) thisObject;
        __source = thisSoapObject;
    if (thisObject instanceof SoapObject)
    {	
    		SoapObject th = (SoapObject)thisObject;
    		int n = th.getPropertyCount();
			for(int i=0; i < n; i++){
		    	PropertyInfo pi = th.getPropertyInfo(i);
		    	loadProperty(pi, th, context);
		    } 
	}
    	
    }
    /**
     * Matches the exact, case-sensitive element name and returns true for each of the five known
     * names, even when the value was null or of a type the branch ignores, in which case the field
     * keeps its previous value; any other name returns false and changes nothing.
     */
    protected boolean loadProperty(PropertyInfo pi, SoapObject th, FSJExtendedSoapSerializationEnvelope context) 
    {
    	Object obj = pi.getValue();
    	if (pi.name.equals("id")) 
    	{
    		if (obj!= null)
    		{
    			// This checks for the exact SoapPrimitive class rather than using instanceof, so a
    			// subclass instance falls through to the String test, fails it, and is ignored.
    			if (obj.getClass().equals(SoapPrimitive.class))
			    {
			    SoapPrimitive j =(SoapPrimitive)obj;
			    if (j.toString() != null)
			    {
			    id= j.toString();
				}
			}
			else if (obj instanceof String){
			id = (String)obj;
			}
    		}
    		return true;	
    	}
    	else	if (pi.name.equals("idDescarga")) 
    	{
    		if (obj!= null)
    		{
    			if (obj.getClass().equals(SoapPrimitive.class))
			    {
			    SoapPrimitive j =(SoapPrimitive)obj;
			    if (j.toString() != null)
			    {
			    idDescarga= j.toString();
				}
			}
			else if (obj instanceof String){
			idDescarga = (String)obj;
			}
    		}
    		return true;	
    		
    	}
    	else	if (pi.name.equals("descripcion")) 
    	{
    		if (obj!= null)
    		{
    			if (obj.getClass().equals(SoapPrimitive.class))
			    {
			    SoapPrimitive j =(SoapPrimitive)obj;
			    if (j.toString() != null)
			    {
			    descripcion= j.toString();
				}
			}
			else if (obj instanceof String){
			descripcion = (String)obj;
			}
    		}
    		return true;	
    		
    	}
    	else	if (pi.name.equals("link")) 
    	{
    		if (obj!= null)
    		{
    			if (obj.getClass().equals(SoapPrimitive.class))
			    {
			    SoapPrimitive j =(SoapPrimitive)obj;
			    if (j.toString() != null)
			    {
			    link= j.toString();
				}
			}
			else if (obj instanceof String){
			link = (String)obj;
			}
    		}
    		return true;	
    		
    	}
    	else	if (pi.name.equals("tipoFichero")) 
    	{
    		if (obj!= null)
    		{
    			if (obj.getClass().equals(SoapPrimitive.class))
			    {
			    	SoapPrimitive j =(SoapPrimitive)obj;
			    	if (j.toString() != null)
			    	{
			    		// The primitive's text is parsed with Double's constructor, so text "3"
			    		// gives 3.0, while non-numeric text throws NumberFormatException out
			    		// through loadFromSoap.
			    		tipoFichero= new Double(j.toString());
					}
				}
				else if (obj instanceof Double){
					tipoFichero = ((Double)obj);
				}
    		}
    		return true;		
    	}
    	return false;
    }
	
    
    
    /**
     * Gets the source object
     *
     * @return The original source object as the xml document
     */
    public Object getOriginalXmlSource() {
        return __source;
    }
    
    /**
     * A null string field returns SoapPrimitive.NullSkip, so the element is left out of the output
     * instead of being written as nil; any index outside 0 to 4 returns null.
     */
    public Object getProperty(int propertyIndex) {
        if (propertyIndex==0){
        	 if (id != null)
             return id;
            else
            return SoapPrimitive.NullSkip;
        }
        if (propertyIndex==1){
        	 if (idDescarga != null)
             return idDescarga;
            else
            return SoapPrimitive.NullSkip;
            
        }
        if (propertyIndex==2){
        	 if (descripcion != null)
             return descripcion;
            else
            return SoapPrimitive.NullSkip;
            
        }
        if (propertyIndex==3){
        	 if (link != null)
             return link;
            else
            return SoapPrimitive.NullSkip;
            
        }
         if (propertyIndex==4){
            return tipoFichero;
        }
        
        return null;
    }

    public int getPropertyCount() {
        return 5;
    }

    /**
     * An index outside 0 to 4 leaves info unchanged, and each field is given the same namespace.
     */
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        if (index == 0){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "id";
            info.namespace= "http://tempuri.org/";
        }
         if (index == 1){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "idDescarga";
            info.namespace= "http://tempuri.org/";
        }
         if (index == 2){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "descripcion";
            info.namespace= "http://tempuri.org/";
        }
         if (index == 3){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "link";
            info.namespace= "http://tempuri.org/";
        }	
        if (index == 4){
            info.type = Double.class;
            info.name = "tipoFichero";
            info.namespace= "http://tempuri.org/";
        }	
        
    }

    public void setProperty(int index, Object arg1) {
    	
    }
	
}
