/*
 * Wraps a SOAP web service so each operation can run as a blocking call returning a parsed result,
 * or as an Android AsyncTask reporting through an event handler. The blocking overload puts the
 * string arguments into a SoapObject and sends it in a SOAP 1.1 .NET-style envelope through a new
 * HttpTransportSE built from url and timeOut. It then converts the response's first child into the
 * result. Each Async overload runs that blocking method off the main thread between
 * FensaLioStartedRequest and FensaLioEndedRequest, then hands a non-null result to
 * FensaLioFinished. Errors never escape the blocking methods: they reach
 * FensaLioFinishedWithException and the method returns null or an empty string.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import android.os.AsyncTask;

import java.util.List;

import org.json.JSONException;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class wsCuadrosService
{

    /**
     * Endpoint for every operation, replaced by the two- and three-argument constructors or
     * setUrl. Each blocking method reads it when it builds its transport, so a URL change made
     * after an Async call is started but before its background work runs is picked up by that
     * call.
     */
    public String url = "http://ws.example:8084/wsExpertis/wsCuadrosService.asmx";
    /**
     * Held in milliseconds and passed straight to HttpTransportSE: 600 * 1000 = 600000 ms, ten
     * minutes. setTimeOut takes seconds instead, so assign this field directly only with a
     * millisecond value.
     */
    public int timeOut = 600 * 1000;
    /**
     * Receives every lifecycle and error callback. The blocking methods check it for null before
     * reporting a failure, so they work without it. The Async methods dereference it
     * unconditionally in onPreExecute and onPostExecute, so it must be set before any Async call.
     */
    public IFensaLioEvents eventHandler;
    public WS_Enums.SoapProtocolVersion soapVersion;
    public String NAMESPACE = "http://tempuri.org/";

	/**
	 * Leaves eventHandler null, so only the blocking methods are usable until a handler is
	 * assigned; each short Async overload throws right away in that state.
	 */
	public wsCuadrosService()
	{
	}

	public wsCuadrosService(IFensaLioEvents eventHandler)
	{
		this.eventHandler = eventHandler;
	}

    public wsCuadrosService(IFensaLioEvents eventHandler, String urlNew)
    {
        this.eventHandler = eventHandler;
        this.url = urlNew;
    }

    /**
     * The timeout argument is in seconds and goes through setTimeOut, unlike the field itself,
     * which holds milliseconds.
     */
    public wsCuadrosService(IFensaLioEvents eventHandler, String urlNew, int timeOutNew)
    {
        this.eventHandler = eventHandler;
        this.url = urlNew;
        this.setTimeOut(timeOutNew);
    }

    /**
     * Converts seconds to the milliseconds HttpTransportSE expects, for example 30 becomes 30000.
     * The multiplication is in int, so inputs above 2147483 seconds overflow to a wrong value.
     */
    public void setTimeOut(int timeOutSeconds)
    {
        this.timeOut = timeOutSeconds * 1000;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Rejects a missing handler before anything is scheduled, so the caller gets an exception on
     * its own thread instead of a NullPointerException inside the task callbacks. The same guard
     * opens every short Async overload below.
     */
    public void enviopedidocestaprofesionalAsync(String usuario, String clave, String instalacion, String software, String version, String articulos, String descripcion) throws Exception
{
	if (this.eventHandler == null)
	{
		throw new Exception("Async Methods Requires IFensaLioEvents");
	}

	// Passing null for headers makes the blocking method take the transport call that sends no
	// extra HTTP headers.
	this.enviopedidocestaprofesionalAsync(usuario, clave, instalacion, software, version, articulos, descripcion, null);
}
    /**
     * Has no handler guard of its own. Callers using this overload directly must already have set
     * eventHandler, or onPreExecute fails as soon as execute() is called.
     */
    public void enviopedidocestaprofesionalAsync(final String usuario, final String clave, final String instalacion, final String software, final String version, final String articulos, final String descripcion, final List<HeaderProperty> headers) throws Exception
	{
		// AsyncTask runs onPreExecute on the thread calling execute(), doInBackground on a worker
		// thread, then onPostExecute on the main thread, so the handler always sees Started before
		// Ended. AsyncTask requires execute() to be called from the main thread.
		new AsyncTask<Void, Void, String>()
		{
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            protected String doInBackground(Void... params)
            {	
                // Runs the blocking call on the worker thread. Any FensaLioFinishedWithException
                // raised inside it is therefore delivered on that worker thread, not on the main
                // thread where the other three callbacks arrive.
                return enviopedidocestaprofesional(usuario, clave, instalacion, software, version, articulos, descripcion, headers);
            }

            // EndedRequest fires for every outcome, success or failure, and carries the operation
            // name so a single shared handler can tell which request ended.
            protected void onPostExecute(String result)
            {	
                eventHandler.FensaLioEndedRequest("enviopedidocestaprofesional");
                // The blocking method returns an empty string instead of null on every failure
                // path. This check therefore always passes for this operation, and
                // FensaLioFinished receives "" even after FensaLioFinishedWithException was
                // already called.
                if (result != null)
                {
                    try {
                        // FensaLioFinished declares JSONException, since the catch of a checked
                        // exception only compiles if the call can throw it. Such an exception is
                        // printed and swallowed, and no further callback follows it.
                        eventHandler.FensaLioFinished("enviopedidocestaprofesional", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }
    
    /**
     * Blocking convenience overload without extra headers. It performs network I/O on the calling
     * thread. On Android's main thread that raises NetworkOnMainThreadException, which the catch
     * below turns into a reported failure and an empty return.
     */
    public String enviopedidocestaprofesional(String usuario, String clave, String instalacion, String software, String version, String articulos, String descripcion){
    	return enviopedidocestaprofesional(usuario, clave, instalacion, software, version, articulos, descripcion, null);
    }
	/**
	 * Returns the service's reply as text. It is taken from the first property of the response
	 * body when that property is a SoapPrimitive or a String; every other outcome yields "".
	 */
	public String enviopedidocestaprofesional(String usuario, String clave, String instalacion, String software, String version, String articulos, String descripcion,List<HeaderProperty> headers){
		SoapObject rpc;
		// The namespace and operation name here form the body element. They must stay consistent
		// with the SOAPAction string used in both transport calls below, or the server will not
		// route the request.
		rpc=new SoapObject("http://tempuri.org/","enviopedidocestaprofesional");

		// Property names must match the service's parameter names exactly, since the server binds
		// arguments by element name. All seven values are sent as strings, and a null argument is
		// added as a property with no value.
		rpc.addProperty("usuario", usuario);
		rpc.addProperty("clave", clave);
		rpc.addProperty("instalacion", instalacion);
		rpc.addProperty("software", software);
		rpc.addProperty("version", version);
		rpc.addProperty("articulos", articulos);
		rpc.addProperty("descripcion", descripcion);
		// In ksoap2, 110 is the SOAP 1.1 envelope version constant, which selects the 1.1 envelope
		// namespace.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		// With implicitTypes set, ksoap2 writes no xsi:type attributes on the parameters, which is
		// the shape a .NET service expects for plain strings.
		envelope.implicitTypes = true;
		// The dotNet flag makes ksoap2 qualify the parameter elements with the operation
		// namespace. Without it, .NET services typically read the arguments as null.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
        // A new transport per call means concurrent requests share no connection or envelope
        // state; only url and timeOut are taken from the instance.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.url, this.timeOut);
		try
		{
            // Chooses the call overload by whether headers were supplied. An empty list still
            // takes the first branch.
            if(headers != null){
                androidHttpTransport.call("http://tempuri.org/enviopedidocestaprofesional", envelope,headers);
            }else{
                androidHttpTransport.call("http://tempuri.org/enviopedidocestaprofesional", envelope);
            }
			// After a successful call, bodyIn holds the parsed response body: either a SoapFault
			// when the server replied with a fault, or a SoapObject wrapping the response element.
			Object result = envelope.bodyIn;

			
			// A server fault is turned into a plain Exception carrying only the fault string and
			// is reported, not thrown. Control then falls through to the final return, so the
			// caller gets "".
			if(result instanceof SoapFault)
            {
            	SoapFault fault = (SoapFault) result;
        		Exception ex= new Exception(fault.faultstring);
				if (this.eventHandler != null) {
					this.eventHandler.FensaLioFinishedWithException(ex);
				}
            }
            else
            {
            // If bodyIn is not a SoapObject, or is null, the cast or the following call throws.
            // The catch below reports that like any other failure.
            SoapObject RES_SoapResult =(SoapObject)result;
            // A response with no child properties yields "" without any error callback, so an
            // empty reply looks the same as a failed one to the caller.
            if(RES_SoapResult.getPropertyCount()>0)
            {
            Object obj = RES_SoapResult.getProperty(0);
            // Compares exact classes, so a subclass of SoapPrimitive would not match here. Its
            // toString() gives the element's text content, which becomes the returned string.
            if(obj!=null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive j =(SoapPrimitive) obj;
                	String resultVariable = j.toString();
                return resultVariable;
            }else if (obj != null && obj instanceof String){
            return (String) obj;
            }
        }
        }
		}
		catch (Exception e)
		{
            if (this.eventHandler != null)
            {
				this.eventHandler.FensaLioFinishedWithException(e);
			}
			e.printStackTrace();
		}
		// Sentinel for every failure or empty response. Callers cannot tell it apart from a
		// genuine empty reply except through the exception callback.
		return "";
	}


    /**
     * Same guard as the other short Async overloads. The operation's result is a VectorTipoHash, a
     * type also returned by four other operations in this class.
     */
    public void insertarTextoPedidoAsync(String nup, String indice, String texto, String codigo, String producto) throws Exception
    {
        if (this.eventHandler == null)
        {
            throw new Exception("Async Methods Requires IFensaLioEvents");
        }

        this.insertarTextoPedidoAsync(nup, indice, texto, codigo, producto, null);
    }
    /**
     * Here the task's result type matches the blocking method's return type, so a null from the
     * blocking call reaches onPostExecute unchanged.
     */
    public void insertarTextoPedidoAsync(final String nup, final String indice, final String texto, final String codigo, final String producto, final List<HeaderProperty> headers) throws Exception
    {
        new AsyncTask<Void, Void, VectorTipoHash>()
        {
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            protected VectorTipoHash doInBackground(Void... params)
            {
                return insertarTextoPedido(nup, indice, texto, codigo, producto, headers);
            }

            protected void onPostExecute(VectorTipoHash result)
            {
                eventHandler.FensaLioEndedRequest("insertarTextoPedido");
                // Unlike the string operation above, a failure or empty response gives null here.
                // The handler then receives only FensaLioEndedRequest, plus
                // FensaLioFinishedWithException when an error occurred, and never
                // FensaLioFinished.
                if (result != null)
                {
                    try {
                        eventHandler.FensaLioFinished("insertarTextoPedido", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Blocking overload; the same main-thread restriction applies as for every blocking method in
     * this class.
     */
    public VectorTipoHash insertarTextoPedido(String nup, String indice, String texto, String codigo, String producto){
        return insertarTextoPedido(nup, indice, texto, codigo, producto, null);
    }
    /**
     * Sends five string properties in the order nup, indice, texto, codigo, producto. Because the
     * parameters are matched by name, reordering these lines changes only the element order in the
     * XML.
     */
    public VectorTipoHash insertarTextoPedido(String nup, String indice, String texto, String codigo, String producto,List<HeaderProperty> headers){
        SoapObject rpc;
        rpc=new SoapObject("http://tempuri.org/","insertarTextoPedido");

        rpc.addProperty("nup", nup);
        rpc.addProperty("indice", indice);
        rpc.addProperty("texto", texto);
        rpc.addProperty("codigo", codigo);
        rpc.addProperty("producto", producto);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers != null){
                androidHttpTransport.call("http://tempuri.org/insertarTextoPedido", envelope,headers);
            }else{
                androidHttpTransport.call("http://tempuri.org/insertarTextoPedido", envelope);
            }
            // From here on the response handling is the same shape as in every object-returning
            // operation: a fault is reported and gives null, an empty body gives null, and
            // otherwise the first child is wrapped.
            Object result = envelope.bodyIn;


            if(result instanceof SoapFault)
            {
                SoapFault fault = (SoapFault) result;
                Exception ex= new Exception(fault.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.FensaLioFinishedWithException(ex);
                }
            }
            else
            {
                SoapObject RES_SoapResult =(SoapObject)result;
                if(RES_SoapResult.getPropertyCount()>0)
                {
                    // Expects the first child to be a complex element. A primitive child makes
                    // this cast throw ClassCastException, which the catch reports, and the method
                    // then returns null.
                    SoapObject j =(SoapObject) RES_SoapResult.getProperty(0);
                    // The result object is built from the child SoapObject as received; converting
                    // the fields is left to the VectorTipoHash constructor.
                    VectorTipoHash resultVariable =new VectorTipoHash(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (this.eventHandler != null)
            {
                this.eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        // Reached after a fault, an empty response or a caught exception. A non-null return always
        // means a response with at least one complex child was parsed.
        return null;
    }


    /**
     * Entry point for the pricing request keyed by client id; the result type is shared with the
     * distributor and M2 pricing variants.
     */
    public void calcularPrecioCadenaAsync(String idCliente, String cadena) throws Exception
    {
        if (this.eventHandler == null)
        {
            throw new Exception("Async Methods Requires IFensaLioEvents");
        }

        this.calcularPrecioCadenaAsync(idCliente, cadena, null);
    }
    public void calcularPrecioCadenaAsync(final String idCliente, final String cadena, final List<HeaderProperty> headers) throws Exception
    {
        // The three pricing operations use the same task shape and result type, so the operation
        // name passed to the handler is the only thing that separates their results.
        new AsyncTask<Void, Void, VectorTipoBookPrecioCadena>()
        {
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            protected VectorTipoBookPrecioCadena doInBackground(Void... params)
            {
                return calcularPrecioCadena(idCliente, cadena, headers);
            }

            protected void onPostExecute(VectorTipoBookPrecioCadena result)
            {
                eventHandler.FensaLioEndedRequest("calcularPrecioCadena");
                if (result != null)
                {
                    try {
                        eventHandler.FensaLioFinished("calcularPrecioCadena", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Blocking overload without extra headers; it delegates with null so the plain transport call
     * is used.
     */
    public VectorTipoBookPrecioCadena calcularPrecioCadena(String idCliente, String cadena){
        return calcularPrecioCadena(idCliente, cadena, null);
    }
    /**
     * Sends idCliente and cadena as strings and returns the first child of the response wrapped as
     * VectorTipoBookPrecioCadena, or null on fault, error or empty reply.
     */
    public VectorTipoBookPrecioCadena calcularPrecioCadena(String idCliente, String cadena,List<HeaderProperty> headers){
        SoapObject rpc;
        rpc=new SoapObject("http://tempuri.org/","calcularPrecioCadena");

        // The cadena value is sent unchanged; this class neither validates nor escapes its content
        // beyond the XML serialization ksoap2 performs.
        rpc.addProperty("idCliente", idCliente);
        rpc.addProperty("cadena", cadena);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers != null){
                androidHttpTransport.call("http://tempuri.org/calcularPrecioCadena", envelope,headers);
            }else{
                androidHttpTransport.call("http://tempuri.org/calcularPrecioCadena", envelope);
            }
            Object result = envelope.bodyIn;


            if(result instanceof SoapFault)
            {
                SoapFault fault = (SoapFault) result;
                Exception ex= new Exception(fault.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.FensaLioFinishedWithException(ex);
                }
            }
            else
            {
                // The same cast-and-count pattern as in the other operations: a missing body or a
                // non-object body ends in the catch, while an element with zero children returns
                // null silently.
                SoapObject RES_SoapResult =(SoapObject)result;
                if(RES_SoapResult.getPropertyCount()>0)
                {
                    SoapObject j =(SoapObject) RES_SoapResult.getProperty(0);
                    VectorTipoBookPrecioCadena resultVariable =new VectorTipoBookPrecioCadena(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (this.eventHandler != null)
            {
                this.eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        // Null here covers both failure and an empty result, so a caller of the blocking method
        // must check for null before using the value.
        return null;
    }


    /**
     * Distributor-keyed pricing; the guard requires a handler exactly as the client-keyed version
     * does.
     */
    public void calcularPrecioCadenaDistribuidorAsync(String idDistribuidor, String cadena) throws Exception
    {
        if (this.eventHandler == null)
        {
            throw new Exception("Async Methods Requires IFensaLioEvents");
        }

        this.calcularPrecioCadenaDistribuidorAsync(idDistribuidor, cadena, null);
    }
    /**
     * Shares its result type with the client-keyed pricing task, which is why its callbacks are
     * tagged with its own operation name.
     */
    public void calcularPrecioCadenaDistribuidorAsync(final String idDistribuidor, final String cadena, final List<HeaderProperty> headers) throws Exception
    {
        new AsyncTask<Void, Void, VectorTipoBookPrecioCadena>()
        {
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            protected VectorTipoBookPrecioCadena doInBackground(Void... params)
            {
                return calcularPrecioCadenaDistribuidor(idDistribuidor, cadena, headers);
            }

            protected void onPostExecute(VectorTipoBookPrecioCadena result)
            {
                eventHandler.FensaLioEndedRequest("calcularPrecioCadenaDistribuidor");
                if (result != null)
                {
                    try {
                        eventHandler.FensaLioFinished("calcularPrecioCadenaDistribuidor", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Blocking overload delegating with null headers.
     */
    public VectorTipoBookPrecioCadena calcularPrecioCadenaDistribuidor(String idDistribuidor, String cadena){
        return calcularPrecioCadenaDistribuidor(idDistribuidor, cadena, null);
    }
    /**
     * Identical to calcularPrecioCadena except that the first property is named idDistribuidor and
     * the operation name differs, so the server selects pricing by distributor.
     */
    public VectorTipoBookPrecioCadena calcularPrecioCadenaDistribuidor(String idDistribuidor, String cadena,List<HeaderProperty> headers){
        SoapObject rpc;
        rpc=new SoapObject("http://tempuri.org/","calcularPrecioCadenaDistribuidor");

        // Renaming this property would make the server read idDistribuidor as missing, because
        // .NET binds the argument by element name.
        rpc.addProperty("idDistribuidor", idDistribuidor);
        rpc.addProperty("cadena", cadena);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers != null){
                androidHttpTransport.call("http://tempuri.org/calcularPrecioCadenaDistribuidor", envelope,headers);
            }else{
                androidHttpTransport.call("http://tempuri.org/calcularPrecioCadenaDistribuidor", envelope);
            }
            Object result = envelope.bodyIn;


            if(result instanceof SoapFault)
            {
                SoapFault fault = (SoapFault) result;
                Exception ex= new Exception(fault.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.FensaLioFinishedWithException(ex);
                }
            }
            else
            {
                // A fault has already returned through the branch above, so only a normal response
                // body reaches this cast.
                SoapObject RES_SoapResult =(SoapObject)result;
                if(RES_SoapResult.getPropertyCount()>0)
                {
                    SoapObject j =(SoapObject) RES_SoapResult.getProperty(0);
                    VectorTipoBookPrecioCadena resultVariable =new VectorTipoBookPrecioCadena(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (this.eventHandler != null)
            {
                this.eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        // Null on any failure path, matching the other pricing operations.
        return null;
    }


    /**
     * Four-argument pricing entry; all four values, including the dimensions, are taken as
     * strings.
     */
    public void calcularPrecioCadenaM2Async(String idCliente, String cadena, String ancho, String alto) throws Exception
    {
        if (this.eventHandler == null)
        {
            throw new Exception("Async Methods Requires IFensaLioEvents");
        }

        this.calcularPrecioCadenaM2Async(idCliente, cadena, ancho, alto, null);
    }
    /**
     * The headers overload is public and unguarded, so it can also be called directly, provided
     * eventHandler is non-null.
     */
    public void calcularPrecioCadenaM2Async(final String idCliente, final String cadena, final String ancho, final String alto, final List<HeaderProperty> headers) throws Exception
    {
        new AsyncTask<Void, Void, VectorTipoBookPrecioCadena>()
        {
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            protected VectorTipoBookPrecioCadena doInBackground(Void... params)
            {
                return calcularPrecioCadenaM2(idCliente, cadena, ancho, alto, headers);
            }

            protected void onPostExecute(VectorTipoBookPrecioCadena result)
            {
                eventHandler.FensaLioEndedRequest("calcularPrecioCadenaM2");
                if (result != null)
                {
                    try {
                        eventHandler.FensaLioFinished("calcularPrecioCadenaM2", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Blocking overload delegating with null headers.
     */
    public VectorTipoBookPrecioCadena calcularPrecioCadenaM2(String idCliente, String cadena, String ancho, String alto){
        return calcularPrecioCadenaM2(idCliente, cadena, ancho, alto, null);
    }
    /**
     * Adds ancho and alto to the client pricing request and returns the same result type as the
     * other two pricing operations.
     */
    public VectorTipoBookPrecioCadena calcularPrecioCadenaM2(String idCliente, String cadena, String ancho, String alto,List<HeaderProperty> headers){
        SoapObject rpc;
        rpc=new SoapObject("http://tempuri.org/","calcularPrecioCadenaM2");

        rpc.addProperty("idCliente", idCliente);
        rpc.addProperty("cadena", cadena);
        // The dimensions go out exactly as given. No number parsing or unit conversion happens on
        // this side, so formatting such as the decimal separator is up to the caller and the
        // server.
        rpc.addProperty("ancho", ancho);
        rpc.addProperty("alto", alto);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers != null){
                androidHttpTransport.call("http://tempuri.org/calcularPrecioCadenaM2", envelope,headers);
            }else{
                androidHttpTransport.call("http://tempuri.org/calcularPrecioCadenaM2", envelope);
            }
            Object result = envelope.bodyIn;


            if(result instanceof SoapFault)
            {
                SoapFault fault = (SoapFault) result;
                Exception ex= new Exception(fault.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.FensaLioFinishedWithException(ex);
                }
            }
            else
            {
                SoapObject RES_SoapResult =(SoapObject)result;
                if(RES_SoapResult.getPropertyCount()>0)
                {
                    SoapObject j =(SoapObject) RES_SoapResult.getProperty(0);
                    VectorTipoBookPrecioCadena resultVariable =new VectorTipoBookPrecioCadena(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (this.eventHandler != null)
            {
                this.eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        // Null on fault, error or empty reply.
        return null;
    }


    /**
     * Shipping price entry; requires a handler like every short Async overload.
     */
    public void calcularPrecioEnviosAsync(String cadena, String idPais, String codFacturacion) throws Exception
    {
        if (this.eventHandler == null)
        {
            throw new Exception("Async Methods Requires IFensaLioEvents");
        }

        this.calcularPrecioEnviosAsync(cadena, idPais, codFacturacion, null);
    }
    /**
     * Result type VectorTipoPrecioEnvios appears only in this operation.
     */
    public void calcularPrecioEnviosAsync(final String cadena, final String idPais, final String codFacturacion, final List<HeaderProperty> headers) throws Exception
    {
        new AsyncTask<Void, Void, VectorTipoPrecioEnvios>()
        {
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            protected VectorTipoPrecioEnvios doInBackground(Void... params)
            {
                return calcularPrecioEnvios(cadena, idPais, codFacturacion, headers);
            }

            protected void onPostExecute(VectorTipoPrecioEnvios result)
            {
                eventHandler.FensaLioEndedRequest("calcularPrecioEnvios");
                if (result != null)
                {
                    try {
                        eventHandler.FensaLioFinished("calcularPrecioEnvios", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Blocking overload delegating with null headers.
     */
    public VectorTipoPrecioEnvios calcularPrecioEnvios(String cadena, String idPais, String codFacturacion){
        return calcularPrecioEnvios(cadena, idPais, codFacturacion, null);
    }
    /**
     * Sends cadena, idPais and codFacturacion, then wraps the first child as
     * VectorTipoPrecioEnvios. A fault, an exception or an empty body gives null.
     */
    public VectorTipoPrecioEnvios calcularPrecioEnvios(String cadena, String idPais, String codFacturacion,List<HeaderProperty> headers){
        SoapObject rpc;
        rpc=new SoapObject("http://tempuri.org/","calcularPrecioEnvios");

        // Every value is a string, including the country and billing codes; the envelope carries
        // no typing, since implicitTypes is set.
        rpc.addProperty("cadena", cadena);
        rpc.addProperty("idPais", idPais);
        rpc.addProperty("codFacturacion", codFacturacion);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers != null){
                androidHttpTransport.call("http://tempuri.org/calcularPrecioEnvios", envelope,headers);
            }else{
                androidHttpTransport.call("http://tempuri.org/calcularPrecioEnvios", envelope);
            }
            Object result = envelope.bodyIn;


            if(result instanceof SoapFault)
            {
                SoapFault fault = (SoapFault) result;
                Exception ex= new Exception(fault.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.FensaLioFinishedWithException(ex);
                }
            }
            else
            {
                SoapObject RES_SoapResult =(SoapObject)result;
                if(RES_SoapResult.getPropertyCount()>0)
                {
                    SoapObject j =(SoapObject) RES_SoapResult.getProperty(0);
                    VectorTipoPrecioEnvios resultVariable =new VectorTipoPrecioEnvios(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (this.eventHandler != null)
            {
                this.eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        // Null is the only failure signal to a blocking caller; the detail goes to the handler
        // when one is set.
        return null;
    }


    /**
     * Lookup keyed by distributor id; the guard runs on the caller's thread before any task is
     * created.
     */
    public void recuperarCodClienteDistribuidorAsync(String idDistribuidor) throws Exception
    {
        if (this.eventHandler == null)
        {
            throw new Exception("Async Methods Requires IFensaLioEvents");
        }

        this.recuperarCodClienteDistribuidorAsync(idDistribuidor, null);
    }
    /**
     * Same VectorTipoHash result type as insertarTextoPedido, so the handler must use the
     * operation name to tell the two apart.
     */
    public void recuperarCodClienteDistribuidorAsync(final String idDistribuidor, final List<HeaderProperty> headers) throws Exception
    {
        new AsyncTask<Void, Void, VectorTipoHash>()
        {
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            protected VectorTipoHash doInBackground(Void... params)
            {
                return recuperarCodClienteDistribuidor(idDistribuidor, headers);
            }

            protected void onPostExecute(VectorTipoHash result)
            {
                eventHandler.FensaLioEndedRequest("recuperarCodClienteDistribuidor");
                if (result != null)
                {
                    try {
                        eventHandler.FensaLioFinished("recuperarCodClienteDistribuidor", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Blocking overload delegating with null headers.
     */
    public VectorTipoHash recuperarCodClienteDistribuidor(String idDistribuidor){
        return recuperarCodClienteDistribuidor(idDistribuidor, null);
    }
    /**
     * Sends a single idDistribuidor property and wraps the first child of the response as
     * VectorTipoHash.
     */
    public VectorTipoHash recuperarCodClienteDistribuidor(String idDistribuidor,List<HeaderProperty> headers){
        SoapObject rpc;
        rpc=new SoapObject("http://tempuri.org/","recuperarCodClienteDistribuidor");

        rpc.addProperty("idDistribuidor", idDistribuidor);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers != null){
                androidHttpTransport.call("http://tempuri.org/recuperarCodClienteDistribuidor", envelope,headers);
            }else{
                androidHttpTransport.call("http://tempuri.org/recuperarCodClienteDistribuidor", envelope);
            }
            Object result = envelope.bodyIn;


            if(result instanceof SoapFault)
            {
                SoapFault fault = (SoapFault) result;
                Exception ex= new Exception(fault.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.FensaLioFinishedWithException(ex);
                }
            }
            else
            {
                SoapObject RES_SoapResult =(SoapObject)result;
                if(RES_SoapResult.getPropertyCount()>0)
                {
                    SoapObject j =(SoapObject) RES_SoapResult.getProperty(0);
                    VectorTipoHash resultVariable =new VectorTipoHash(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (this.eventHandler != null)
            {
                this.eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        // Null on fault, error or empty response.
        return null;
    }


    /**
     * Parameterless operation; the guard still needs a handler because the task reports only
     * through it.
     */
    public void recuperarUrlAsync() throws Exception
    {
        if (this.eventHandler == null)
        {
            throw new Exception("Async Methods Requires IFensaLioEvents");
        }

        this.recuperarUrlAsync(null);
    }
    /**
     * The only argument is the optional header list, passed through to the blocking call.
     */
    public void recuperarUrlAsync(final List<HeaderProperty> headers) throws Exception
    {
        new AsyncTask<Void, Void, VectorTipoCuadrosUrl>()
        {
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            protected VectorTipoCuadrosUrl doInBackground(Void... params)
            {
                return recuperarUrl(headers);
            }

            protected void onPostExecute(VectorTipoCuadrosUrl result)
            {
                eventHandler.FensaLioEndedRequest("recuperarUrl");
                if (result != null)
                {
                    try {
                        eventHandler.FensaLioFinished("recuperarUrl", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Blocking overload delegating with null headers.
     */
    public VectorTipoCuadrosUrl recuperarUrl(){
        return recuperarUrl(null);
    }
    /**
     * Sends the operation element with no child properties and wraps the first child of the reply
     * as VectorTipoCuadrosUrl.
     */
    public VectorTipoCuadrosUrl recuperarUrl(List<HeaderProperty> headers){
        SoapObject rpc;
        // No properties are added, so the body holds just an empty recuperarUrl element. The
        // envelope settings below still apply, keeping the request consistent with the other
        // operations.
        rpc=new SoapObject("http://tempuri.org/","recuperarUrl");


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers != null){
                androidHttpTransport.call("http://tempuri.org/recuperarUrl", envelope,headers);
            }else{
                androidHttpTransport.call("http://tempuri.org/recuperarUrl", envelope);
            }
            Object result = envelope.bodyIn;


            if(result instanceof SoapFault)
            {
                SoapFault fault = (SoapFault) result;
                Exception ex= new Exception(fault.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.FensaLioFinishedWithException(ex);
                }
            }
            else
            {
                SoapObject RES_SoapResult =(SoapObject)result;
                if(RES_SoapResult.getPropertyCount()>0)
                {
                    SoapObject j =(SoapObject) RES_SoapResult.getProperty(0);
                    VectorTipoCuadrosUrl resultVariable =new VectorTipoCuadrosUrl(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (this.eventHandler != null)
            {
                this.eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        // Null on fault, error or empty response. It has no effect on this class's own url field,
        // which only the constructors and setUrl change.
        return null;
    }


    /**
     * Lookup by codigo; the guard requires a handler.
     */
    public void recuperarDistribuidoresAsync(String codigo) throws Exception
    {
        if (this.eventHandler == null)
        {
            throw new Exception("Async Methods Requires IFensaLioEvents");
        }

        this.recuperarDistribuidoresAsync(codigo, null);
    }
    /**
     * VectorTipoHash result again, so the operation name tag is what separates this result in the
     * handler.
     */
    public void recuperarDistribuidoresAsync(final String codigo, final List<HeaderProperty> headers) throws Exception
    {
        new AsyncTask<Void, Void, VectorTipoHash>()
        {
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            protected VectorTipoHash doInBackground(Void... params)
            {
                return recuperarDistribuidores(codigo, headers);
            }

            protected void onPostExecute(VectorTipoHash result)
            {
                eventHandler.FensaLioEndedRequest("recuperarDistribuidores");
                if (result != null)
                {
                    try {
                        eventHandler.FensaLioFinished("recuperarDistribuidores", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Blocking overload delegating with null headers.
     */
    public VectorTipoHash recuperarDistribuidores(String codigo){
        return recuperarDistribuidores(codigo, null);
    }
    /**
     * One property, codigo, sent as a string; the first child of the reply is wrapped as
     * VectorTipoHash.
     */
    public VectorTipoHash recuperarDistribuidores(String codigo,List<HeaderProperty> headers){
        SoapObject rpc;
        rpc=new SoapObject("http://tempuri.org/","recuperarDistribuidores");

        rpc.addProperty("codigo", codigo);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers != null){
                androidHttpTransport.call("http://tempuri.org/recuperarDistribuidores", envelope,headers);
            }else{
                androidHttpTransport.call("http://tempuri.org/recuperarDistribuidores", envelope);
            }
            Object result = envelope.bodyIn;


            if(result instanceof SoapFault)
            {
                SoapFault fault = (SoapFault) result;
                Exception ex= new Exception(fault.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.FensaLioFinishedWithException(ex);
                }
            }
            else
            {
                SoapObject RES_SoapResult =(SoapObject)result;
                if(RES_SoapResult.getPropertyCount()>0)
                {
                    SoapObject j =(SoapObject) RES_SoapResult.getProperty(0);
                    VectorTipoHash resultVariable =new VectorTipoHash(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (this.eventHandler != null)
            {
                this.eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        // Null on fault, error or empty response.
        return null;
    }


    /**
     * Family lookup by distributor; the guard requires a handler.
     */
    public void recuperarFamiliasDistribuidorAsync(String idDistribuidor) throws Exception
    {
        if (this.eventHandler == null)
        {
            throw new Exception("Async Methods Requires IFensaLioEvents");
        }

        this.recuperarFamiliasDistribuidorAsync(idDistribuidor, null);
    }
    /**
     * The task is typed to VectorclTipoCuadrosFamilia, which only this operation returns.
     */
    public void recuperarFamiliasDistribuidorAsync(final String idDistribuidor, final List<HeaderProperty> headers) throws Exception
    {
        new AsyncTask<Void, Void, VectorclTipoCuadrosFamilia>()
        {
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            protected VectorclTipoCuadrosFamilia doInBackground(Void... params)
            {
                return recuperarFamiliasDistribuidor(idDistribuidor, headers);
            }

            protected void onPostExecute(VectorclTipoCuadrosFamilia result)
            {
                eventHandler.FensaLioEndedRequest("recuperarFamiliasDistribuidor");
                if (result != null)
                {
                    try {
                        eventHandler.FensaLioFinished("recuperarFamiliasDistribuidor", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Blocking overload delegating with null headers.
     */
    public VectorclTipoCuadrosFamilia recuperarFamiliasDistribuidor(String idDistribuidor){
        return recuperarFamiliasDistribuidor(idDistribuidor, null);
    }
    /**
     * Sends idDistribuidor and wraps the first child as VectorclTipoCuadrosFamilia. It uses the
     * same property name as the distributor pricing and code lookups, but a different operation
     * element.
     */
    public VectorclTipoCuadrosFamilia recuperarFamiliasDistribuidor(String idDistribuidor,List<HeaderProperty> headers){
        SoapObject rpc;
        rpc=new SoapObject("http://tempuri.org/","recuperarFamiliasDistribuidor");

        rpc.addProperty("idDistribuidor", idDistribuidor);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers != null){
                androidHttpTransport.call("http://tempuri.org/recuperarFamiliasDistribuidor", envelope,headers);
            }else{
                androidHttpTransport.call("http://tempuri.org/recuperarFamiliasDistribuidor", envelope);
            }
            Object result = envelope.bodyIn;


            if(result instanceof SoapFault)
            {
                SoapFault fault = (SoapFault) result;
                Exception ex= new Exception(fault.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.FensaLioFinishedWithException(ex);
                }
            }
            else
            {
                SoapObject RES_SoapResult =(SoapObject)result;
                if(RES_SoapResult.getPropertyCount()>0)
                {
                    SoapObject j =(SoapObject) RES_SoapResult.getProperty(0);
                    VectorclTipoCuadrosFamilia resultVariable =new VectorclTipoCuadrosFamilia(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (this.eventHandler != null)
            {
                this.eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        // Null on fault, error or empty response.
        return null;
    }


    /**
     * Product lookup by subfamily id; the guard requires a handler.
     */
    public void recuperarProductosAsync(String idSubFamilia) throws Exception
    {
        if (this.eventHandler == null)
        {
            throw new Exception("Async Methods Requires IFensaLioEvents");
        }

        this.recuperarProductosAsync(idSubFamilia, null);
    }
    /**
     * Shares VectorclTipoCuadrosProductos with recuperarProductosSubFamiliaFormato, so results are
     * told apart by the operation name.
     */
    public void recuperarProductosAsync(final String idSubFamilia, final List<HeaderProperty> headers) throws Exception
    {
        new AsyncTask<Void, Void, VectorclTipoCuadrosProductos>()
        {
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            protected VectorclTipoCuadrosProductos doInBackground(Void... params)
            {
                return recuperarProductos(idSubFamilia, headers);
            }

            protected void onPostExecute(VectorclTipoCuadrosProductos result)
            {
                eventHandler.FensaLioEndedRequest("recuperarProductos");
                if (result != null)
                {
                    try {
                        eventHandler.FensaLioFinished("recuperarProductos", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Blocking overload delegating with null headers.
     */
    public VectorclTipoCuadrosProductos recuperarProductos(String idSubFamilia){
        return recuperarProductos(idSubFamilia, null);
    }
    /**
     * Sends idSubFamilia alone; the format-filtered variant below adds idFormato under a different
     * operation name.
     */
    public VectorclTipoCuadrosProductos recuperarProductos(String idSubFamilia,List<HeaderProperty> headers){
        SoapObject rpc;
        rpc=new SoapObject("http://tempuri.org/","recuperarProductos");

        rpc.addProperty("idSubFamilia", idSubFamilia);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers != null){
                androidHttpTransport.call("http://tempuri.org/recuperarProductos", envelope,headers);
            }else{
                androidHttpTransport.call("http://tempuri.org/recuperarProductos", envelope);
            }
            Object result = envelope.bodyIn;


            if(result instanceof SoapFault)
            {
                SoapFault fault = (SoapFault) result;
                Exception ex= new Exception(fault.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.FensaLioFinishedWithException(ex);
                }
            }
            else
            {
                SoapObject RES_SoapResult =(SoapObject)result;
                if(RES_SoapResult.getPropertyCount()>0)
                {
                    SoapObject j =(SoapObject) RES_SoapResult.getProperty(0);
                    VectorclTipoCuadrosProductos resultVariable =new VectorclTipoCuadrosProductos(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (this.eventHandler != null)
            {
                this.eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        // Null on fault, error or empty response.
        return null;
    }


    /**
     * Format lookup by subfamily; the guard requires a handler.
     */
    public void recuperarFormatosSubFamiliaAsync(String idSubFamilia) throws Exception
    {
        if (this.eventHandler == null)
        {
            throw new Exception("Async Methods Requires IFensaLioEvents");
        }

        this.recuperarFormatosSubFamiliaAsync(idSubFamilia, null);
    }
    /**
     * Returns VectorTipoHash like several other lookups, so the handler keys on the operation
     * name.
     */
    public void recuperarFormatosSubFamiliaAsync(final String idSubFamilia, final List<HeaderProperty> headers) throws Exception
    {
        new AsyncTask<Void, Void, VectorTipoHash>()
        {
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            protected VectorTipoHash doInBackground(Void... params)
            {
                return recuperarFormatosSubFamilia(idSubFamilia, headers);
            }

            protected void onPostExecute(VectorTipoHash result)
            {
                eventHandler.FensaLioEndedRequest("recuperarFormatosSubFamilia");
                if (result != null)
                {
                    try {
                        eventHandler.FensaLioFinished("recuperarFormatosSubFamilia", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Blocking overload delegating with null headers.
     */
    public VectorTipoHash recuperarFormatosSubFamilia(String idSubFamilia){
        return recuperarFormatosSubFamilia(idSubFamilia, null);
    }
    /**
     * Sends idSubFamilia and wraps the first child of the reply as VectorTipoHash.
     */
    public VectorTipoHash recuperarFormatosSubFamilia(String idSubFamilia,List<HeaderProperty> headers){
        SoapObject rpc;
        rpc=new SoapObject("http://tempuri.org/","recuperarFormatosSubFamilia");

        rpc.addProperty("idSubFamilia", idSubFamilia);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers != null){
                androidHttpTransport.call("http://tempuri.org/recuperarFormatosSubFamilia", envelope,headers);
            }else{
                androidHttpTransport.call("http://tempuri.org/recuperarFormatosSubFamilia", envelope);
            }
            Object result = envelope.bodyIn;


            if(result instanceof SoapFault)
            {
                SoapFault fault = (SoapFault) result;
                Exception ex= new Exception(fault.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.FensaLioFinishedWithException(ex);
                }
            }
            else
            {
                SoapObject RES_SoapResult =(SoapObject)result;
                if(RES_SoapResult.getPropertyCount()>0)
                {
                    SoapObject j =(SoapObject) RES_SoapResult.getProperty(0);
                    VectorTipoHash resultVariable =new VectorTipoHash(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (this.eventHandler != null)
            {
                this.eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        // Null on fault, error or empty response.
        return null;
    }


    /**
     * Two-key product lookup; the guard requires a handler.
     */
    public void recuperarProductosSubFamiliaFormatoAsync(String idSubFamilia, String idFormato) throws Exception
    {
        if (this.eventHandler == null)
        {
            throw new Exception("Async Methods Requires IFensaLioEvents");
        }

        this.recuperarProductosSubFamiliaFormatoAsync(idSubFamilia, idFormato, null);
    }
    /**
     * Its task result type matches recuperarProductos, while its callbacks carry this operation's
     * own name.
     */
    public void recuperarProductosSubFamiliaFormatoAsync(final String idSubFamilia, final String idFormato, final List<HeaderProperty> headers) throws Exception
    {
        new AsyncTask<Void, Void, VectorclTipoCuadrosProductos>()
        {
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            protected VectorclTipoCuadrosProductos doInBackground(Void... params)
            {
                return recuperarProductosSubFamiliaFormato(idSubFamilia, idFormato, headers);
            }

            protected void onPostExecute(VectorclTipoCuadrosProductos result)
            {
                eventHandler.FensaLioEndedRequest("recuperarProductosSubFamiliaFormato");
                if (result != null)
                {
                    try {
                        eventHandler.FensaLioFinished("recuperarProductosSubFamiliaFormato", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Blocking overload delegating with null headers.
     */
    public VectorclTipoCuadrosProductos recuperarProductosSubFamiliaFormato(String idSubFamilia, String idFormato){
        return recuperarProductosSubFamiliaFormato(idSubFamilia, idFormato, null);
    }
    /**
     * Sends idSubFamilia then idFormato and wraps the first child as VectorclTipoCuadrosProductos.
     */
    public VectorclTipoCuadrosProductos recuperarProductosSubFamiliaFormato(String idSubFamilia, String idFormato,List<HeaderProperty> headers){
        SoapObject rpc;
        rpc=new SoapObject("http://tempuri.org/","recuperarProductosSubFamiliaFormato");

        rpc.addProperty("idSubFamilia", idSubFamilia);
        rpc.addProperty("idFormato", idFormato);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers != null){
                androidHttpTransport.call("http://tempuri.org/recuperarProductosSubFamiliaFormato", envelope,headers);
            }else{
                androidHttpTransport.call("http://tempuri.org/recuperarProductosSubFamiliaFormato", envelope);
            }
            Object result = envelope.bodyIn;


            if(result instanceof SoapFault)
            {
                SoapFault fault = (SoapFault) result;
                Exception ex= new Exception(fault.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.FensaLioFinishedWithException(ex);
                }
            }
            else
            {
                SoapObject RES_SoapResult =(SoapObject)result;
                if(RES_SoapResult.getPropertyCount()>0)
                {
                    SoapObject j =(SoapObject) RES_SoapResult.getProperty(0);
                    VectorclTipoCuadrosProductos resultVariable =new VectorclTipoCuadrosProductos(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (this.eventHandler != null)
            {
                this.eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        // Null on fault, error or empty response.
        return null;
    }


    /**
     * Options lookup by product id; the guard requires a handler.
     */
    public void recuperarProductoOpcionesAsync(String idProducto) throws Exception
    {
        if (this.eventHandler == null)
        {
            throw new Exception("Async Methods Requires IFensaLioEvents");
        }

        this.recuperarProductoOpcionesAsync(idProducto, null);
    }
    /**
     * Result type VectorclTipoCuadrosProductosOpciones is shared by the three options operations
     * below.
     */
    public void recuperarProductoOpcionesAsync(final String idProducto, final List<HeaderProperty> headers) throws Exception
    {
        new AsyncTask<Void, Void, VectorclTipoCuadrosProductosOpciones>()
        {
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            protected VectorclTipoCuadrosProductosOpciones doInBackground(Void... params)
            {
                return recuperarProductoOpciones(idProducto, headers);
            }

            protected void onPostExecute(VectorclTipoCuadrosProductosOpciones result)
            {
                eventHandler.FensaLioEndedRequest("recuperarProductoOpciones");
                if (result != null)
                {
                    try {
                        eventHandler.FensaLioFinished("recuperarProductoOpciones", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Blocking overload delegating with null headers.
     */
    public VectorclTipoCuadrosProductosOpciones recuperarProductoOpciones(String idProducto){
        return recuperarProductoOpciones(idProducto, null);
    }
    /**
     * Sends idProducto only and returns the options object built from the first child of the
     * reply.
     */
    public VectorclTipoCuadrosProductosOpciones recuperarProductoOpciones(String idProducto,List<HeaderProperty> headers){
        SoapObject rpc;
        rpc=new SoapObject("http://tempuri.org/","recuperarProductoOpciones");

        rpc.addProperty("idProducto", idProducto);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers != null){
                androidHttpTransport.call("http://tempuri.org/recuperarProductoOpciones", envelope,headers);
            }else{
                androidHttpTransport.call("http://tempuri.org/recuperarProductoOpciones", envelope);
            }
            Object result = envelope.bodyIn;


            if(result instanceof SoapFault)
            {
                SoapFault fault = (SoapFault) result;
                Exception ex= new Exception(fault.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.FensaLioFinishedWithException(ex);
                }
            }
            else
            {
                SoapObject RES_SoapResult =(SoapObject)result;
                if(RES_SoapResult.getPropertyCount()>0)
                {
                    SoapObject j =(SoapObject) RES_SoapResult.getProperty(0);
                    VectorclTipoCuadrosProductosOpciones resultVariable =new VectorclTipoCuadrosProductosOpciones(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (this.eventHandler != null)
            {
                this.eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        // Null on fault, error or empty response.
        return null;
    }


    /**
     * Priced options lookup; it takes the distributor code as a second key.
     */
    public void recuperarProductoOpcionesPrecioAsync(String idProducto, String codDistribuidor) throws Exception
    {
        if (this.eventHandler == null)
        {
            throw new Exception("Async Methods Requires IFensaLioEvents");
        }

        this.recuperarProductoOpcionesPrecioAsync(idProducto, codDistribuidor, null);
    }
    /**
     * Same result type as recuperarProductoOpciones; the operation name in the callbacks separates
     * the two.
     */
    public void recuperarProductoOpcionesPrecioAsync(final String idProducto, final String codDistribuidor, final List<HeaderProperty> headers) throws Exception
    {
        new AsyncTask<Void, Void, VectorclTipoCuadrosProductosOpciones>()
        {
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            protected VectorclTipoCuadrosProductosOpciones doInBackground(Void... params)
            {
                return recuperarProductoOpcionesPrecio(idProducto, codDistribuidor, headers);
            }

            protected void onPostExecute(VectorclTipoCuadrosProductosOpciones result)
            {
                eventHandler.FensaLioEndedRequest("recuperarProductoOpcionesPrecio");
                if (result != null)
                {
                    try {
                        eventHandler.FensaLioFinished("recuperarProductoOpcionesPrecio", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Blocking overload delegating with null headers.
     */
    public VectorclTipoCuadrosProductosOpciones recuperarProductoOpcionesPrecio(String idProducto, String codDistribuidor){
        return recuperarProductoOpcionesPrecio(idProducto, codDistribuidor, null);
    }
    /**
     * Sends idProducto and codDistribuidor and wraps the first child as
     * VectorclTipoCuadrosProductosOpciones.
     */
    public VectorclTipoCuadrosProductosOpciones recuperarProductoOpcionesPrecio(String idProducto, String codDistribuidor,List<HeaderProperty> headers){
        SoapObject rpc;
        rpc=new SoapObject("http://tempuri.org/","recuperarProductoOpcionesPrecio");

        rpc.addProperty("idProducto", idProducto);
        rpc.addProperty("codDistribuidor", codDistribuidor);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers != null){
                androidHttpTransport.call("http://tempuri.org/recuperarProductoOpcionesPrecio", envelope,headers);
            }else{
                androidHttpTransport.call("http://tempuri.org/recuperarProductoOpcionesPrecio", envelope);
            }
            Object result = envelope.bodyIn;


            if(result instanceof SoapFault)
            {
                SoapFault fault = (SoapFault) result;
                Exception ex= new Exception(fault.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.FensaLioFinishedWithException(ex);
                }
            }
            else
            {
                SoapObject RES_SoapResult =(SoapObject)result;
                if(RES_SoapResult.getPropertyCount()>0)
                {
                    SoapObject j =(SoapObject) RES_SoapResult.getProperty(0);
                    VectorclTipoCuadrosProductosOpciones resultVariable =new VectorclTipoCuadrosProductosOpciones(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (this.eventHandler != null)
            {
                this.eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        // Null on fault, error or empty response.
        return null;
    }


    /**
     * Store-product options lookup; the guard requires a handler.
     */
    public void recuperarProductoStoreOpcionesAsync(String idProductoStore, String codDistribuidor) throws Exception
    {
        if (this.eventHandler == null)
        {
            throw new Exception("Async Methods Requires IFensaLioEvents");
        }

        this.recuperarProductoStoreOpcionesAsync(idProductoStore, codDistribuidor, null);
    }
    /**
     * Unlike every other object-returning operation, this task always calls FensaLioFinished, so a
     * handler waiting for this operation's Finished callback is never left without one.
     */
    public void recuperarProductoStoreOpcionesAsync(final String idProductoStore, final String codDistribuidor, final List<HeaderProperty> headers) throws Exception
    {
        new AsyncTask<Void, Void, VectorclTipoCuadrosProductosOpciones>()
        {
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            protected VectorclTipoCuadrosProductosOpciones doInBackground(Void... params)
            {
                return recuperarProductoStoreOpciones(idProductoStore, codDistribuidor, headers);
            }

            protected void onPostExecute(VectorclTipoCuadrosProductosOpciones result)
            {
                eventHandler.FensaLioEndedRequest("recuperarProductoStoreOpciones");
                // A non-null result is passed through as the options object.
                if (result != null)
                {
                    try {
                        eventHandler.FensaLioFinished("recuperarProductoStoreOpciones", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // On a null result, meaning a fault, an exception or an empty body, the
                    // handler receives an empty string in place of the object. Its Finished
                    // callback must therefore accept both types for this operation.
                    try {
                        eventHandler.FensaLioFinished("recuperarProductoStoreOpciones", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Blocking overload delegating with null headers.
     */
    public VectorclTipoCuadrosProductosOpciones recuperarProductoStoreOpciones(String idProductoStore, String codDistribuidor){
        return recuperarProductoStoreOpciones(idProductoStore, codDistribuidor, null);
    }
    /**
     * Sends idProductoStore and codDistribuidor and returns the options object, or null, which the
     * Async wrapper above maps to "".
     */
    public VectorclTipoCuadrosProductosOpciones recuperarProductoStoreOpciones(String idProductoStore, String codDistribuidor,List<HeaderProperty> headers){
        SoapObject rpc;
        rpc=new SoapObject("http://tempuri.org/","recuperarProductoStoreOpciones");

        rpc.addProperty("idProductoStore", idProductoStore);
        rpc.addProperty("codDistribuidor", codDistribuidor);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers != null){
                androidHttpTransport.call("http://tempuri.org/recuperarProductoStoreOpciones", envelope,headers);
            }else{
                androidHttpTransport.call("http://tempuri.org/recuperarProductoStoreOpciones", envelope);
            }
            Object result = envelope.bodyIn;


            if(result instanceof SoapFault)
            {
                SoapFault fault = (SoapFault) result;
                Exception ex= new Exception(fault.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.FensaLioFinishedWithException(ex);
                }
            }
            else
            {
                SoapObject RES_SoapResult =(SoapObject)result;
                if(RES_SoapResult.getPropertyCount()>0)
                {
                    SoapObject j =(SoapObject) RES_SoapResult.getProperty(0);
                    VectorclTipoCuadrosProductosOpciones resultVariable =new VectorclTipoCuadrosProductosOpciones(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (this.eventHandler != null)
            {
                this.eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        // Null here becomes the empty-string Finished callback in the Async path.
        return null;
    }


    /**
     * Parameterless lookup; the guard requires a handler.
     */
    public void recuperarExcepcionesAsync() throws Exception
    {
        if (this.eventHandler == null)
        {
            throw new Exception("Async Methods Requires IFensaLioEvents");
        }

        this.recuperarExcepcionesAsync(null);
    }
    /**
     * Result type VectorclTipoCuadrosExcepciones is returned only by this operation.
     */
    public void recuperarExcepcionesAsync(final List<HeaderProperty> headers) throws Exception
    {
        new AsyncTask<Void, Void, VectorclTipoCuadrosExcepciones>()
        {
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            protected VectorclTipoCuadrosExcepciones doInBackground(Void... params)
            {
                return recuperarExcepciones(headers);
            }

            protected void onPostExecute(VectorclTipoCuadrosExcepciones result)
            {
                eventHandler.FensaLioEndedRequest("recuperarExcepciones");
                if (result != null)
                {
                    try {
                        eventHandler.FensaLioFinished("recuperarExcepciones", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Blocking overload delegating with null headers.
     */
    public VectorclTipoCuadrosExcepciones recuperarExcepciones(){
        return recuperarExcepciones(null);
    }
    /**
     * Like recuperarUrl, it sends an operation element with no properties, then wraps the first
     * child of the reply as VectorclTipoCuadrosExcepciones.
     */
    public VectorclTipoCuadrosExcepciones recuperarExcepciones(List<HeaderProperty> headers){
        SoapObject rpc;
        rpc=new SoapObject("http://tempuri.org/","recuperarExcepciones");


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers != null){
                androidHttpTransport.call("http://tempuri.org/recuperarExcepciones", envelope,headers);
            }else{
                androidHttpTransport.call("http://tempuri.org/recuperarExcepciones", envelope);
            }
            Object result = envelope.bodyIn;


            if(result instanceof SoapFault)
            {
                SoapFault fault = (SoapFault) result;
                Exception ex= new Exception(fault.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.FensaLioFinishedWithException(ex);
                }
            }
            else
            {
                SoapObject RES_SoapResult =(SoapObject)result;
                if(RES_SoapResult.getPropertyCount()>0)
                {
                    SoapObject j =(SoapObject) RES_SoapResult.getProperty(0);
                    VectorclTipoCuadrosExcepciones resultVariable =new VectorclTipoCuadrosExcepciones(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (this.eventHandler != null)
            {
                this.eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        // Null on fault, error or empty response.
        return null;
    }


    /**
     * Lookup keyed by idAdicionalValor; the guard requires a handler.
     */
    public void recuperarExcepcionesAdicionalValorAsync(String idAdicionalValor) throws Exception
    {
        if (this.eventHandler == null)
        {
            throw new Exception("Async Methods Requires IFensaLioEvents");
        }

        this.recuperarExcepcionesAdicionalValorAsync(idAdicionalValor, null);
    }
    /**
     * Another VectorTipoHash operation, told apart from the others in the handler by its operation
     * name.
     */
    public void recuperarExcepcionesAdicionalValorAsync(final String idAdicionalValor, final List<HeaderProperty> headers) throws Exception
    {
        new AsyncTask<Void, Void, VectorTipoHash>()
        {
            protected void onPreExecute()
            {
                eventHandler.FensaLioStartedRequest();
            }

            protected VectorTipoHash doInBackground(Void... params)
            {
                return recuperarExcepcionesAdicionalValor(idAdicionalValor, headers);
            }

            protected void onPostExecute(VectorTipoHash result)
            {
                eventHandler.FensaLioEndedRequest("recuperarExcepcionesAdicionalValor");
                if (result != null)
                {
                    try {
                        eventHandler.FensaLioFinished("recuperarExcepcionesAdicionalValor", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Blocking overload delegating with null headers.
     */
    public VectorTipoHash recuperarExcepcionesAdicionalValor(String idAdicionalValor){
        return recuperarExcepcionesAdicionalValor(idAdicionalValor, null);
    }
    /**
     * Sends idAdicionalValor and wraps the first child of the reply as VectorTipoHash, following
     * the same fault, empty and exception rules as every other object-returning method.
     */
    public VectorTipoHash recuperarExcepcionesAdicionalValor(String idAdicionalValor,List<HeaderProperty> headers){
        SoapObject rpc;
        rpc=new SoapObject("http://tempuri.org/","recuperarExcepcionesAdicionalValor");

        rpc.addProperty("idAdicionalValor", idAdicionalValor);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(this.url, this.timeOut);
        try
        {
            if(headers != null){
                androidHttpTransport.call("http://tempuri.org/recuperarExcepcionesAdicionalValor", envelope,headers);
            }else{
                androidHttpTransport.call("http://tempuri.org/recuperarExcepcionesAdicionalValor", envelope);
            }
            Object result = envelope.bodyIn;


            if(result instanceof SoapFault)
            {
                SoapFault fault = (SoapFault) result;
                Exception ex= new Exception(fault.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.FensaLioFinishedWithException(ex);
                }
            }
            else
            {
                SoapObject RES_SoapResult =(SoapObject)result;
                if(RES_SoapResult.getPropertyCount()>0)
                {
                    SoapObject j =(SoapObject) RES_SoapResult.getProperty(0);
                    VectorTipoHash resultVariable =new VectorTipoHash(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception e)
        {
            if (this.eventHandler != null)
            {
                this.eventHandler.FensaLioFinishedWithException(e);
            }
            e.printStackTrace();
        }
        // Null on fault, error or empty response; the Async wrapper then sends no Finished
        // callback.
        return null;
    }



}
