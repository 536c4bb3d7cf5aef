/*
 * Holds one price record of five text fields and moves it between three forms: a ksoap2 SoapObject
 * read by the SoapObject constructor, the index-based KvmSerializable view that ksoap2 queries
 * when writing the object out, and an Android Parcel. The SoapObject constructor copies each field
 * whose property is present and is either a SoapPrimitive or a String, and leaves the rest null.
 * getProperty and getPropertyInfo share one index order, idArticulo at 0 through iva at 4, and
 * writeToParcel and the Parcel constructor follow the same order. Serializable lets the object
 * also pass through Java serialization, since every instance field is a String.
 */
package com.FensaLio.WebServices.servStore;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoPrecioIntervalo implements KvmSerializable,Parcelable,Serializable
{
    /**
     * Each of the five fields stays null when the SoapObject lacks that property or holds it in
     * some other type; the no-argument constructor leaves all five null.
     */
    public String idArticulo;
    public String desde;
    public String precio;
    public String pvp;
    public String iva;

    public TipoPrecioIntervalo()
    {
        super();
    }

    /**
     * A null soapObject returns at once with every field null; otherwise each property is looked
     * up by name, so its position in the response does not matter.
     */
    public TipoPrecioIntervalo(SoapObject soapObject)
    {
        super();
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("idArticulo"))
        {
            Object obj = soapObject.getProperty("idArticulo");
            // The class test is exact, so a subclass of SoapPrimitive is not taken here and, since
            // it cannot also be a String, leaves the field null; a primitive's toString gives its
            // raw text, so a value sent as 12.50 is stored as the string 12.50. desde, precio, pvp
            // and iva below use the same two-way check.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.idArticulo = primitive.toString();
            }
            else if (obj!= null && obj instanceof String)
            {
                this.idArticulo = (String)obj;
            }
        }
        if (soapObject.hasProperty("desde"))
        {
            Object obj = soapObject.getProperty("desde");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.desde = primitive.toString();
            }
            else if (obj!= null && obj instanceof String)
            {
                this.desde = (String)obj;
            }
        }
        if (soapObject.hasProperty("precio"))
        {
            Object obj = soapObject.getProperty("precio");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.precio = primitive.toString();
            }
            else if (obj!= null && obj instanceof String)
            {
                this.precio = (String)obj;
            }
        }
        if (soapObject.hasProperty("pvp"))
        {
            Object obj = soapObject.getProperty("pvp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.pvp = primitive.toString();
            }
            else if (obj!= null && obj instanceof String)
            {
                this.pvp = (String)obj;
            }
        }
        if (soapObject.hasProperty("iva"))
        {
            Object obj = soapObject.getProperty("iva");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.iva = primitive.toString();
            }
            else if (obj!= null && obj instanceof String)
            {
                this.iva = (String)obj;
            }
        }
    }

    /**
     * The index order must match getPropertyInfo, because ksoap2 pairs the value at an index with
     * the name and type given for that index; any index outside 0 to 4 yields null.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        switch(propertyIndex)
        {
            case 0:
                return idArticulo;
            case 1:
                return desde;
            case 2:
                return precio;
            case 3:
                return pvp;
            case 4:
                return iva;
        }
        return null;
    }

    /**
     * Must equal the number of cases in getProperty and getPropertyInfo so serialization visits
     * exactly indices 0 through 4.
     */
    @Override
    public int getPropertyCount() {
        return 5;
    }

    @Override
    public void setProperty(int index, Object value)
    {
    }

    /**
     * Every index is declared STRING_CLASS under its field name; the properties table is not
     * consulted, and an index outside 0 to 4 leaves info as it was passed in.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
    {
        switch(propertyIndex)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "idArticulo";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "desde";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "precio";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "pvp";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "iva";
                break;
            default:break;
        }
    }

    /**
     * Reads the five strings in the same order writeToParcel writes them and passes each to
     * setProperty with the index getProperty uses for that field; reading in another order would
     * shift values between fields.
     */
    public TipoPrecioIntervalo(Parcel in)
    {
        String tmpidArticulo=in.readString();
        this.setProperty( 0, tmpidArticulo);
        String tmpdesde=in.readString();
        this.setProperty( 1, tmpdesde);
        String tmpprecio=in.readString();
        this.setProperty( 2, tmpprecio);
        String tmppvp=in.readString();
        this.setProperty( 3, tmppvp);
        String tmpiva=in.readString();
        this.setProperty( 4, tmpiva);

    }

    /**
     * No file descriptors or other special objects are written, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in index order 0 to 4; writeString accepts null, so unset fields are
        // written as null.
        dest.writeString(idArticulo);
        dest.writeString(desde);
        dest.writeString(precio);
        dest.writeString(pvp);
        dest.writeString(iva);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the Parcel constructor and
     * to allocate typed arrays of the requested size.
     */
    public static final Parcelable.Creator<TipoPrecioIntervalo> CREATOR = new Parcelable.Creator<TipoPrecioIntervalo>()
    {
        @Override
        public TipoPrecioIntervalo createFromParcel(Parcel source)
        {
            return new TipoPrecioIntervalo(source);
        }
        @Override
        public TipoPrecioIntervalo[] newArray(int size) {
            return new TipoPrecioIntervalo[size];
        }
    };
}
