/*
 * Placeholder for a SOAP element that is read but whose content is discarded. Its KvmSerializable
 * methods report no properties, so writing it adds no child elements.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The clTipoEmpresa element (FSJArrayOfClTipoEmpresa).
 * No caller reads its fields, so none are kept and loadFromSoap (called by
 * FSJExtendedSoapSerializationEnvelope.get) reads nothing.
 */
public class FSJclTipoEmpresa extends AttributeContainer implements KvmSerializable
{
    public void loadFromSoap(Object inputObject, FSJExtendedSoapSerializationEnvelope envelope)
    {
    }

    @Override
    public Object getProperty(int index)
    {
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        // A count of zero means serializing never asks for a property by index.
        return 0;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
    }

    @Override
    public void setProperty(int index, Object value)
    {
    }
}
