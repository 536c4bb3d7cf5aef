/*
 * Client-side proxy for a SOAP 1.1 web service. Each remote operation is a blocking method that
 * builds a request envelope, posts it over HTTP and wraps the first element of the response body
 * in a typed result object. Every operation also has an overload without headers that passes null,
 * and an Async pair that runs the blocking method inside an AsyncTask and reports through
 * eventHandler. The public url, timeOut and eventHandler fields are shared by all calls and are
 * read when each request is built. Faults and exceptions raised during a request never propagate:
 * the method ends with null, or "" for the two string operations, and the error is also passed to
 * FensaLioFinishedWithException when a handler is set.
 */
package com.FensaLio.WebServices.wsBookService;

import android.os.AsyncTask;

import java.util.List;

import org.json.JSONException;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Keeps no per-request state besides the three mutable public fields. Each call creates its own
 * envelope and transport, so one instance can issue many requests, each using the field values
 * current when its blocking method starts.
 */
public class wsBookService
{
	/**
	 * Endpoint for every request. The two- and three-argument constructors or setUrl replace it,
	 * and each blocking method reads it again when it creates its transport.
	 */
	public        String                      url           = "http://central.photobooks.example:8084/wsExpertis/wsBookService.asmx";
	/**
	 * Request timeout in milliseconds, passed to each HttpTransportSE. The default 60000 is 60
	 * seconds, while setTimeOut takes seconds and multiplies by 1000.
	 */
	public        int                         timeOut       = 60000;
	/**
	 * Receives the start, end, result and error callbacks. It may stay null for blocking use,
	 * because the blocking methods test it before reporting errors, but every Async overload that
	 * takes headers dereferences it without a check.
	 */
	public        IFensaLioEvents            eventHandler;
			
	/**
	 * Used twice per request: as the namespace of the operation element, and as the prefix of the
	 * SOAPAction string, which is NAMESPACE with the operation name appended and no separator
	 * added. The trailing slash is therefore part of every action string.
	 */
	public final  String                      NAMESPACE     = "http://tempuri.org/";     
	public        WS_Enums.SoapProtocolVersion soapVersion;

	/**
	 * Leaves eventHandler null, so only the blocking methods are usable. Every Async overload
	 * without headers throws an Exception before it creates a task.
	 */
	public wsBookService()
	{
	}
	
	/**
	 * Keeps the default url and the 60000 ms timeout.
	 */
	public wsBookService(IFensaLioEvents eventHandler)
	{
		this.eventHandler = eventHandler;
	}

	/**
	 * The given URL replaces the default endpoint, and the timeout stays at 60000 ms.
	 */
	public wsBookService(IFensaLioEvents eventHandler, String URL)
	{
		this.eventHandler = eventHandler;
		this.url = URL;
	}

	/**
	 * Unlike the field default, Timeout here is in seconds because it goes through setTimeOut, so
	 * passing 30 stores 30000 ms.
	 */
	public wsBookService(IFensaLioEvents eventHandler, String URL, int Timeout)
	{
		this.eventHandler = eventHandler;
		this.url = URL;
		setTimeOut(Timeout);
	}
	
	// Timeout is given in seconds
	public void setTimeOut(int Timeout)
	{
		// Plain int multiplication: any value above 2147483 seconds overflows, so 2147484 is
		// stored as -2147483296 ms.
		this.timeOut = Timeout * 1000;
	}

	/**
	 * Each blocking method reads the URL when it builds its transport. A queued Async task whose
	 * worker has not reached that point yet therefore uses the new value.
	 */
	public void setUrl(String URL){
		this.url = URL;
	}

    /**
     * Fails fast with a checked Exception when no handler is set, before any task exists. The
     * headers overload it delegates to does not repeat this check.
     */
    public void getFondoAsync() throws Exception
    {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        getFondoAsync(null);
    }

	/**
	 * Creates a fresh AsyncTask on every call, since one AsyncTask instance can execute only once.
	 * The headers reference is captured as final for the worker thread. A non-null eventHandler is
	 * required, because onPreExecute calls it directly.
	 */
	public void getFondoAsync(final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorclTipoFondo> helper = new AsyncTask<Void, Void, VectorclTipoFondo>() {
			@Override
			protected void onPreExecute() {
				// Runs on the thread that called execute, before the worker starts, so the handler
				// sees the start event before any network traffic.
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorclTipoFondo doInBackground(Void... voids) {
				// The synchronous overload may call FensaLioFinishedWithException from this
				// worker thread, not the main thread. Handlers that touch views must switch
				// threads themselves.
				return getFondo(headers);
			}

			@Override
			protected void onPostExecute(VectorclTipoFondo vectorclTipoFondo) {
				// FensaLioEndedRequest fires first and on every outcome, so a handler that pairs
				// it with FensaLioStartedRequest stays balanced even when no result follows.
				eventHandler.FensaLioEndedRequest();
				// A null result stands for a fault, a caught exception or a body without
				// properties. The first two were already reported through
				// FensaLioFinishedWithException, while an empty body produces only the start and
				// end events.
				if (vectorclTipoFondo != null){
					try {
						// The first argument names the operation so that one handler can tell
						// which call a payload answers; here the payload is a VectorclTipoFondo.
						eventHandler.FensaLioFinished("getFondo",vectorclTipoFondo);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		// execute is meant to be called from the main thread, where onPreExecute and onPostExecute
		// then run around the background request.
		helper.execute();
	}

	/**
	 * Blocking and sends no extra HTTP headers.
	 */
	public VectorclTipoFondo getFondo()
	{
		 return getFondo(null);
	}

	/**
	 * Runs the whole request on the calling thread and blocks until the service answers or the
	 * transport gives up, so on Android it must run off the main thread. Returns the wrapped first
	 * body property, or null after a fault, an exception or an empty body.
	 */
	public VectorclTipoFondo getFondo(List<HeaderProperty> headers)
{
		// SOAP 1.1 envelope; each operation in this class builds its envelope with this same
		// version constant.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		// implicitTypes stops ksoap2 from writing xsi:type attributes on the request elements.
		envelope.implicitTypes = true;
		// dotNet switches ksoap2 to the serialization style that ASP.NET web services expect for
		// request parameters.
		envelope.dotNet = true;
		
        // The operation element has no child parameters, because getFondo takes no inputs.
        SoapObject request = new SoapObject(NAMESPACE, "getFondo");
        
        envelope.setOutputSoapObject(request);
		// A new transport per call reads url and timeOut as they are at this moment.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			// A non-null list, even an empty one, selects the call overload that adds these as
			// HTTP request headers; null uses the plain call.
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"getFondo",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"getFondo",envelope);
            // After call returns, bodyIn holds either a SoapFault parsed from a fault response or
            // the SoapObject for the response element.
            Object retObj = envelope.bodyIn;
            // A fault becomes a plain Exception, is reported if a handler exists, and control then
            // falls through to return null.
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                // Only faultstring survives into the Exception; the fault code and detail are not
                // kept.
                Exception ex = new Exception(fault.faultstring);
                // The null test lets the blocking methods run without any handler, with failures
                // visible only through the null result and the printed trace.
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                // A body that is not a SoapObject throws ClassCastException here, and a null body
                // fails on the next line. The catch below reports both like a transport failure.
                SoapObject result = (SoapObject)retObj;
				// The return value is expected as the first child of the response element. With
				// zero children the method returns null without any event. A first child that is
				// not a SoapObject, such as a bare primitive, fails the cast and is reported as an
				// exception.
				if (result.getPropertyCount() > 0)
	                return new VectorclTipoFondo( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            // Catches whatever the transport, parser or casts throw, such as an IOException on a
            // timeout or an unreachable host. The handler is notified when present, and the trace
            // is printed either way.
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		// Single exit for every unsuccessful path: fault, exception or empty body.
		return null;
}

	/**
	 * Throws before any callback if eventHandler is null, so a handler must be attached before
	 * this call, not afterwards.
	 */
	public void recuperarTemasFormatoAsync(final String idTamano) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarTemasFormatoAsync(idTamano, null);
	}

	/**
	 * Background counterpart of recuperarTemasFormato. A successful result reaches the handler as
	 * a VectorclTipoTemas under the event name recuperarTemasFormato.
	 */
	public void recuperarTemasFormatoAsync(final String idTamano, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorclTipoTemas> helper = new AsyncTask<Void, Void, VectorclTipoTemas>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorclTipoTemas doInBackground(Void... voids) {
				return recuperarTemasFormato(idTamano, headers);
			}

			@Override
			protected void onPostExecute(VectorclTipoTemas vectorclTipoTemas) {
				eventHandler.FensaLioEndedRequest();
				// Only a non-null VectorclTipoTemas reaches FensaLioFinished; every failure ends
				// with FensaLioEndedRequest alone on the main thread.
				if (vectorclTipoTemas != null){
					try {
						eventHandler.FensaLioFinished("recuperarTemasFormato",vectorclTipoTemas);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorclTipoTemas recuperarTemasFormato(final String idTamano)
	{
		 return recuperarTemasFormato(idTamano, null);
	}

	/**
	 * Sends idTamano as the only parameter of recuperarTemasFormato and wraps the first result
	 * property in VectorclTipoTemas.
	 */
	public VectorclTipoTemas recuperarTemasFormato(final String idTamano, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarTemasFormato");
        // The id is sent as given, as the text of an element named idTamano. For example "5"
        // becomes an idTamano element containing 5, with no client-side check of the value.
        request.addProperty("idTamano", idTamano);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarTemasFormato",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarTemasFormato",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// An empty response yields null without an error event, which the Async path
				// handles like a failure by skipping FensaLioFinished.
				if (result.getPropertyCount() > 0)
	                return new VectorclTipoTemas( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Requires eventHandler. idColeccion is passed unchanged to the headers overload, which
	 * captures it for the worker thread.
	 */
	public void recuperarPapelAsync(final String idColeccion) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarPapelAsync(idColeccion, null);
	}

	/**
	 * Runs recuperarPapel off the main thread and delivers a VectorTipoPapel under the event name
	 * recuperarPapel.
	 */
	public void recuperarPapelAsync(final String idColeccion, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoPapel> helper = new AsyncTask<Void, Void, VectorTipoPapel>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoPapel doInBackground(Void... voids) {
				return recuperarPapel(idColeccion, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoPapel vectorTipoPapel) {
				eventHandler.FensaLioEndedRequest();
				// A null VectorTipoPapel means the request failed or came back empty, so
				// FensaLioFinished is skipped.
				if (vectorTipoPapel != null){
					try {
						eventHandler.FensaLioFinished("recuperarPapel",vectorTipoPapel);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoPapel recuperarPapel(final String idColeccion)
	{
		 return recuperarPapel(idColeccion, null);
	}

	/**
	 * One-parameter request keyed idColeccion. The action string becomes NAMESPACE followed by
	 * recuperarPapel.
	 */
	public VectorTipoPapel recuperarPapel(final String idColeccion, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarPapel");
        // The property name becomes the element name in the request body, so it must match the
        // service's argument name exactly.
        request.addProperty("idColeccion", idColeccion);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarPapel",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarPapel",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// Only the first property is used; any further properties in the response are
				// ignored.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoPapel( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

    /**
     * Argument-free form: only the handler check and a null headers list.
     */
    public void recuperarCorreccionAsync() throws Exception
    {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        recuperarCorreccionAsync(null);
    }

	/**
	 * VectorTipoHash is also the payload of recuperarIdDistribuidor, so a handler must rely on the
	 * event name recuperarCorreccion, not the payload class, to tell the two apart.
	 */
	public void recuperarCorreccionAsync(final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoHash> helper = new AsyncTask<Void, Void, VectorTipoHash>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoHash doInBackground(Void... voids) {
				return recuperarCorreccion(headers);
			}

			@Override
			protected void onPostExecute(VectorTipoHash vectorTipoHash) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoHash != null){
					try {
						eventHandler.FensaLioFinished("recuperarCorreccion",vectorTipoHash);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoHash recuperarCorreccion()
	{
		 return recuperarCorreccion(null);
	}

	/**
	 * Parameterless request like getFondo; only the operation name and the VectorTipoHash wrapper
	 * differ.
	 */
	public VectorTipoHash recuperarCorreccion(List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarCorreccion");
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarCorreccion",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarCorreccion",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// With zero properties the method returns null and raises no error event, so the
				// caller cannot tell an empty answer from a failure by the return value alone.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoHash( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Checks the handler, then forwards all four ids in the same order with null headers.
	 */
	public void recuperarTripasColeccionTamanoPapelCorrecionAsync(final String idColeccion, final String idTamano, final String idPapel, final String idCorreccion) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarTripasColeccionTamanoPapelCorrecionAsync(idColeccion, idTamano, idPapel, idCorreccion, null);
	}

	/**
	 * Delivers a VectorTipoBookTripa under the event name
	 * recuperarTripasColeccionTamanoPapelCorrecion, spelled exactly like the SOAP operation.
	 */
	public void recuperarTripasColeccionTamanoPapelCorrecionAsync(final String idColeccion, final String idTamano, final String idPapel, final String idCorreccion, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookTripa> helper = new AsyncTask<Void, Void, VectorTipoBookTripa>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookTripa doInBackground(Void... voids) {
				return recuperarTripasColeccionTamanoPapelCorrecion(idColeccion,idTamano,idPapel,idCorreccion, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookTripa vectorTipoBookTripa) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookTripa != null){
					try {
						eventHandler.FensaLioFinished("recuperarTripasColeccionTamanoPapelCorrecion",vectorTipoBookTripa);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookTripa recuperarTripasColeccionTamanoPapelCorrecion(final String idColeccion, final String idTamano, final String idPapel, final String idCorreccion)
	{
		 return recuperarTripasColeccionTamanoPapelCorrecion(idColeccion, idTamano, idPapel, idCorreccion, null);
	}

	/**
	 * Builds a four-parameter request whose ids go out in the order idColeccion, idTamano,
	 * idPapel, idCorreccion.
	 */
	public VectorTipoBookTripa recuperarTripasColeccionTamanoPapelCorrecion(final String idColeccion, final String idTamano, final String idPapel, final String idCorreccion, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarTripasColeccionTamanoPapelCorrecion");
        // Properties are written in the order they are added, so this sequence sets the element
        // order in the request body.
        request.addProperty("idColeccion", idColeccion);
        request.addProperty("idTamano", idTamano);
        request.addProperty("idPapel", idPapel);
        request.addProperty("idCorreccion", idCorreccion);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			// The operation name appears both in the request element and in this action string,
			// and both must name the same service operation.
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarTripasColeccionTamanoPapelCorrecion",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarTripasColeccionTamanoPapelCorrecion",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// A response with no children returns null, while a first child that is not a
				// SoapObject is caught and reported as an exception.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookTripa( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Forwards idColeccion and idTamano with null headers after the handler check.
	 */
	public void recuperarTapasColeccionTamanoAsync(final String idColeccion, final String idTamano) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarTapasColeccionTamanoAsync(idColeccion, idTamano, null);
	}

	/**
	 * Takes the same two inputs and returns the same VectorTipoBookTapa payload class as
	 * recuperarBookLoopTapasColeccionTamanoAsync; only the called operation and the event name
	 * recuperarTapasColeccionTamano differ.
	 */
	public void recuperarTapasColeccionTamanoAsync(final String idColeccion, final String idTamano, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookTapa> helper = new AsyncTask<Void, Void, VectorTipoBookTapa>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookTapa doInBackground(Void... voids) {
				return recuperarTapasColeccionTamano(idColeccion,idTamano, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookTapa vectorTipoBookTapa) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookTapa != null){
					try {
						eventHandler.FensaLioFinished("recuperarTapasColeccionTamano",vectorTipoBookTapa);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookTapa recuperarTapasColeccionTamano(final String idColeccion, final String idTamano)
	{
		 return recuperarTapasColeccionTamano(idColeccion, idTamano, null);
	}

	/**
	 * Sends idColeccion and then idTamano, and wraps the response in VectorTipoBookTapa.
	 */
	public VectorTipoBookTapa recuperarTapasColeccionTamano(final String idColeccion, final String idTamano, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarTapasColeccionTamano");
        request.addProperty("idColeccion", idColeccion);
        request.addProperty("idTamano", idTamano);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarTapasColeccionTamano",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarTapasColeccionTamano",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// As in the other operations, zero properties gives null without any event, and a
				// non-object first property is caught and reported.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookTapa( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then delegation with null headers.
	 */
	public void recuperarAdicionalesTapaAsync(final String idTapa) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarAdicionalesTapaAsync(idTapa, null);
	}

	/**
	 * A successful result arrives as a VectorTipoBookTapaAdicional under the event name
	 * recuperarAdicionalesTapa.
	 */
	public void recuperarAdicionalesTapaAsync(final String idTapa, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookTapaAdicional> helper = new AsyncTask<Void, Void, VectorTipoBookTapaAdicional>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookTapaAdicional doInBackground(Void... voids) {
				return recuperarAdicionalesTapa(idTapa, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookTapaAdicional vectorTipoBookTapaAdicional) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookTapaAdicional != null){
					try {
						eventHandler.FensaLioFinished("recuperarAdicionalesTapa",vectorTipoBookTapaAdicional);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookTapaAdicional recuperarAdicionalesTapa(final String idTapa)
	{
		 return recuperarAdicionalesTapa(idTapa, null);
	}

	/**
	 * Keyed by idTapa, the same parameter name that recuperarMaletinesTapa and
	 * recuperarAccesoriosTapa send.
	 */
	public VectorTipoBookTapaAdicional recuperarAdicionalesTapa(final String idTapa, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarAdicionalesTapa");
        request.addProperty("idTapa", idTapa);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarAdicionalesTapa",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarAdicionalesTapa",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                // Only the fault's faultstring survives into the reported Exception; its code and
                // detail are not kept.
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookTapaAdicional( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then the two ids are forwarded with null headers.
	 */
	public void recuperarBookLoopTapasColeccionTamanoAsync(final String idColeccion, final String idTamano) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarBookLoopTapasColeccionTamanoAsync(idColeccion, idTamano, null);
	}

	/**
	 * Same inputs and payload class as recuperarTapasColeccionTamanoAsync; the handler tells the
	 * two apart by the event name recuperarBookLoopTapasColeccionTamano.
	 */
	public void recuperarBookLoopTapasColeccionTamanoAsync(final String idColeccion, final String idTamano, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookTapa> helper = new AsyncTask<Void, Void, VectorTipoBookTapa>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookTapa doInBackground(Void... voids) {
				return recuperarBookLoopTapasColeccionTamano(idColeccion,idTamano, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookTapa vectorTipoBookTapa) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookTapa != null){
					try {
						eventHandler.FensaLioFinished("recuperarBookLoopTapasColeccionTamano",vectorTipoBookTapa);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookTapa recuperarBookLoopTapasColeccionTamano(final String idColeccion, final String idTamano)
	{
		 return recuperarBookLoopTapasColeccionTamano(idColeccion, idTamano, null);
	}

	/**
	 * Same shape as recuperarTapasColeccionTamano except for the operation name, which changes
	 * both the request element and the SOAPAction.
	 */
	public VectorTipoBookTapa recuperarBookLoopTapasColeccionTamano(final String idColeccion, final String idTamano, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarBookLoopTapasColeccionTamano");
        request.addProperty("idColeccion", idColeccion);
        request.addProperty("idTamano", idTamano);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarBookLoopTapasColeccionTamano",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarBookLoopTapasColeccionTamano",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// The returned VectorTipoBookTapa is built from the first child alone; a response
				// with no children returns null.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookTapa( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Throws before any callback when eventHandler is null, then forwards the three ids in order.
	 */
	public void recuperarPadresTapaPapelCorreccionAsync(final String idTapa, final String idPapel, final String idCorreccion) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarPadresTapaPapelCorreccionAsync(idTapa, idPapel, idCorreccion, null);
	}

	/**
	 * Delivers a VectorTipoBookPadre under the event name recuperarPadresTapaPapelCorreccion.
	 */
	public void recuperarPadresTapaPapelCorreccionAsync(final String idTapa, final String idPapel, final String idCorreccion, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookPadre> helper = new AsyncTask<Void, Void, VectorTipoBookPadre>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookPadre doInBackground(Void... voids) {
				return recuperarPadresTapaPapelCorreccion(idTapa,idPapel,idCorreccion, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookPadre vectorTipoBookPadre) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookPadre != null){
					try {
						eventHandler.FensaLioFinished("recuperarPadresTapaPapelCorreccion",vectorTipoBookPadre);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookPadre recuperarPadresTapaPapelCorreccion(final String idTapa, final String idPapel, final String idCorreccion)
	{
		 return recuperarPadresTapaPapelCorreccion(idTapa, idPapel, idCorreccion, null);
	}

	/**
	 * Three-parameter request written in the order idTapa, idPapel, idCorreccion.
	 */
	public VectorTipoBookPadre recuperarPadresTapaPapelCorreccion(final String idTapa, final String idPapel, final String idCorreccion, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarPadresTapaPapelCorreccion");
        request.addProperty("idTapa", idTapa);
        request.addProperty("idPapel", idPapel);
        request.addProperty("idCorreccion", idCorreccion);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarPadresTapaPapelCorreccion",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarPadresTapaPapelCorreccion",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// An empty result comes back as null without an event; the fault and catch paths
				// above both report before falling through to null.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookPadre( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then delegation with null headers.
	 */
	public void recuperarAdicionalesPadreAsync(final String idPadre) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarAdicionalesPadreAsync(idPadre, null);
	}

	/**
	 * Delivers a VectorTipoBookPadreAdicional under the event name recuperarAdicionalesPadre.
	 */
	public void recuperarAdicionalesPadreAsync(final String idPadre, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookPadreAdicional> helper = new AsyncTask<Void, Void, VectorTipoBookPadreAdicional>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookPadreAdicional doInBackground(Void... voids) {
				return recuperarAdicionalesPadre(idPadre, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookPadreAdicional vectorTipoBookPadreAdicional) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookPadreAdicional != null){
					try {
						eventHandler.FensaLioFinished("recuperarAdicionalesPadre",vectorTipoBookPadreAdicional);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookPadreAdicional recuperarAdicionalesPadre(final String idPadre)
	{
		 return recuperarAdicionalesPadre(idPadre, null);
	}

	/**
	 * Single parameter idPadre; the response is wrapped in VectorTipoBookPadreAdicional.
	 */
	public VectorTipoBookPadreAdicional recuperarAdicionalesPadre(final String idPadre, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarAdicionalesPadre");
        request.addProperty("idPadre", idPadre);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarAdicionalesPadre",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarAdicionalesPadre",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// Only the first child is used, and it must be a SoapObject or the cast fails into
				// the catch block.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookPadreAdicional( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then delegation with null headers.
	 */
	public void recuperarMaletinesTapaAsync(final String idTapa) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarMaletinesTapaAsync(idTapa, null);
	}

	/**
	 * Delivers a VectorTipoBookMaletin under the event name recuperarMaletinesTapa.
	 */
	public void recuperarMaletinesTapaAsync(final String idTapa, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookMaletin> helper = new AsyncTask<Void, Void, VectorTipoBookMaletin>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookMaletin doInBackground(Void... voids) {
				return recuperarMaletinesTapa(idTapa, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookMaletin vectorTipoBookMaletin) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookMaletin != null){
					try {
						eventHandler.FensaLioFinished("recuperarMaletinesTapa",vectorTipoBookMaletin);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookMaletin recuperarMaletinesTapa(final String idTapa)
	{
		 return recuperarMaletinesTapa(idTapa, null);
	}

	/**
	 * Sends idTapa to recuperarMaletinesTapa and wraps the first result property in
	 * VectorTipoBookMaletin.
	 */
	public VectorTipoBookMaletin recuperarMaletinesTapa(final String idTapa, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarMaletinesTapa");
        request.addProperty("idTapa", idTapa);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarMaletinesTapa",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarMaletinesTapa",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// Zero properties return null and raise no event, so the Async path ends with only
				// the start and end callbacks.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookMaletin( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then delegation with null headers.
	 */
	public void recuperarAdicionalesMaletinAsync(final String idMaletin) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarAdicionalesMaletinAsync(idMaletin, null);
	}

	/**
	 * Delivers a VectorTipoBookMaletinAdicional under the event name recuperarAdicionalesMaletin.
	 */
	public void recuperarAdicionalesMaletinAsync(final String idMaletin, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookMaletinAdicional> helper = new AsyncTask<Void, Void, VectorTipoBookMaletinAdicional>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookMaletinAdicional doInBackground(Void... voids) {
				return recuperarAdicionalesMaletin(idMaletin, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookMaletinAdicional vectorTipoBookMaletinAdicional) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookMaletinAdicional != null){
					try {
						eventHandler.FensaLioFinished("recuperarAdicionalesMaletin",vectorTipoBookMaletinAdicional);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookMaletinAdicional recuperarAdicionalesMaletin(final String idMaletin)
	{
		 return recuperarAdicionalesMaletin(idMaletin, null);
	}

	/**
	 * Single parameter idMaletin; the response is wrapped in VectorTipoBookMaletinAdicional.
	 */
	public VectorTipoBookMaletinAdicional recuperarAdicionalesMaletin(final String idMaletin, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarAdicionalesMaletin");
        request.addProperty("idMaletin", idMaletin);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarAdicionalesMaletin",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarAdicionalesMaletin",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// A fault, an exception or an empty body all end in null here; only the first two
				// were reported to the handler.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookMaletinAdicional( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then delegation with null headers.
	 */
	public void recuperarAccesoriosTapaAsync(final String idTapa) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarAccesoriosTapaAsync(idTapa, null);
	}

	/**
	 * Returns the same VectorTipoBookAccesorio class as recuperarAccesoriosDistribuidorAsync, so
	 * the event name recuperarAccesoriosTapa is what tells a handler which lookup answered.
	 */
	public void recuperarAccesoriosTapaAsync(final String idTapa, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookAccesorio> helper = new AsyncTask<Void, Void, VectorTipoBookAccesorio>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookAccesorio doInBackground(Void... voids) {
				return recuperarAccesoriosTapa(idTapa, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookAccesorio vectorTipoBookAccesorio) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookAccesorio != null){
					try {
						eventHandler.FensaLioFinished("recuperarAccesoriosTapa",vectorTipoBookAccesorio);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookAccesorio recuperarAccesoriosTapa(final String idTapa)
	{
		 return recuperarAccesoriosTapa(idTapa, null);
	}

	/**
	 * Keyed by idTapa; the response is wrapped in VectorTipoBookAccesorio.
	 */
	public VectorTipoBookAccesorio recuperarAccesoriosTapa(final String idTapa, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarAccesoriosTapa");
        request.addProperty("idTapa", idTapa);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarAccesoriosTapa",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarAccesoriosTapa",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// Only the first child of the response element is read.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookAccesorio( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then delegation with null headers.
	 */
	public void recuperarAccesoriosDistribuidorAsync(final String idDistribuidor) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarAccesoriosDistribuidorAsync(idDistribuidor, null);
	}

	/**
	 * Delivers a VectorTipoBookAccesorio under the event name recuperarAccesoriosDistribuidor.
	 */
	public void recuperarAccesoriosDistribuidorAsync(final String idDistribuidor, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookAccesorio> helper = new AsyncTask<Void, Void, VectorTipoBookAccesorio>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookAccesorio doInBackground(Void... voids) {
				return recuperarAccesoriosDistribuidor(idDistribuidor, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookAccesorio vectorTipoBookAccesorio) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookAccesorio != null){
					try {
						eventHandler.FensaLioFinished("recuperarAccesoriosDistribuidor",vectorTipoBookAccesorio);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookAccesorio recuperarAccesoriosDistribuidor(final String idDistribuidor)
	{
		 return recuperarAccesoriosDistribuidor(idDistribuidor, null);
	}

	/**
	 * Same result class as recuperarAccesoriosTapa, but keyed by idDistribuidor and calling a
	 * different service operation.
	 */
	public VectorTipoBookAccesorio recuperarAccesoriosDistribuidor(final String idDistribuidor, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarAccesoriosDistribuidor");
        request.addProperty("idDistribuidor", idDistribuidor);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarAccesoriosDistribuidor",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarAccesoriosDistribuidor",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// Empty responses return null without an event, as in every typed operation here.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookAccesorio( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then idCliente and cadena are forwarded with null headers.
	 */
	public void calcularPrecioCadenaAsync(final String idCliente, final String cadena) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		calcularPrecioCadenaAsync(idCliente, cadena, null);
	}

	/**
	 * Delivers a VectorTipoBookPrecioCadena under the event name calcularPrecioCadena; the two
	 * other price operations send the same payload class under their own names.
	 */
	public void calcularPrecioCadenaAsync(final String idCliente, final String cadena, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookPrecioCadena> helper = new AsyncTask<Void, Void, VectorTipoBookPrecioCadena>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookPrecioCadena doInBackground(Void... voids) {
				return calcularPrecioCadena(idCliente,cadena, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookPrecioCadena vectorTipoBookPrecioCadena) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookPrecioCadena != null){
					try {
						eventHandler.FensaLioFinished("calcularPrecioCadena",vectorTipoBookPrecioCadena);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookPrecioCadena calcularPrecioCadena(final String idCliente, final String cadena)
	{
		 return calcularPrecioCadena(idCliente, cadena, null);
	}

	/**
	 * Two-parameter request with idCliente first and cadena second; cadena is sent as an opaque
	 * string and is not parsed on the client.
	 */
	public VectorTipoBookPrecioCadena calcularPrecioCadena(final String idCliente, final String cadena, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "calcularPrecioCadena");
        request.addProperty("idCliente", idCliente);
        // The order of addProperty calls sets the order of the parameter elements in the request
        // body.
        request.addProperty("cadena", cadena);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"calcularPrecioCadena",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"calcularPrecioCadena",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// The price result is built from the first child only; zero children give null.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookPrecioCadena( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then idDistribuidor and cadena are forwarded with null headers.
	 */
	public void calcularPrecioCadenaDistribuidorAsync(final String idDistribuidor, final String cadena) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		calcularPrecioCadenaDistribuidorAsync(idDistribuidor, cadena, null);
	}

	/**
	 * Delivers a VectorTipoBookPrecioCadena under the event name calcularPrecioCadenaDistribuidor.
	 */
	public void calcularPrecioCadenaDistribuidorAsync(final String idDistribuidor, final String cadena, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookPrecioCadena> helper = new AsyncTask<Void, Void, VectorTipoBookPrecioCadena>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookPrecioCadena doInBackground(Void... voids) {
				return calcularPrecioCadenaDistribuidor(idDistribuidor,cadena, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookPrecioCadena vectorTipoBookPrecioCadena) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookPrecioCadena != null){
					try {
						eventHandler.FensaLioFinished("calcularPrecioCadenaDistribuidor",vectorTipoBookPrecioCadena);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookPrecioCadena calcularPrecioCadenaDistribuidor(final String idDistribuidor, final String cadena)
	{
		 return calcularPrecioCadenaDistribuidor(idDistribuidor, cadena, null);
	}

	/**
	 * Same request as calcularPrecioCadena except that the first parameter is named idDistribuidor
	 * and a different operation is called.
	 */
	public VectorTipoBookPrecioCadena calcularPrecioCadenaDistribuidor(final String idDistribuidor, final String cadena, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "calcularPrecioCadenaDistribuidor");
        request.addProperty("idDistribuidor", idDistribuidor);
        request.addProperty("cadena", cadena);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"calcularPrecioCadenaDistribuidor",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"calcularPrecioCadenaDistribuidor",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// A null return covers faults, exceptions and empty bodies alike.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookPrecioCadena( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then all four values are forwarded in order with null headers.
	 */
	public void calcularPrecioCadenaM2Async(final String idCliente, final String cadena, final String ancho, final String alto) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		calcularPrecioCadenaM2Async(idCliente, cadena, ancho, alto, null);
	}

	/**
	 * Delivers a VectorTipoBookPrecioCadena under the event name calcularPrecioCadenaM2.
	 */
	public void calcularPrecioCadenaM2Async(final String idCliente, final String cadena, final String ancho, final String alto, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookPrecioCadena> helper = new AsyncTask<Void, Void, VectorTipoBookPrecioCadena>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookPrecioCadena doInBackground(Void... voids) {
				return calcularPrecioCadenaM2(idCliente,cadena,ancho,alto, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookPrecioCadena vectorTipoBookPrecioCadena) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookPrecioCadena != null){
					try {
						eventHandler.FensaLioFinished("calcularPrecioCadenaM2",vectorTipoBookPrecioCadena);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookPrecioCadena calcularPrecioCadenaM2(final String idCliente, final String cadena, final String ancho, final String alto)
	{
		 return calcularPrecioCadenaM2(idCliente, cadena, ancho, alto, null);
	}

	/**
	 * Four-parameter request: idCliente, cadena, ancho and alto, in that order.
	 */
	public VectorTipoBookPrecioCadena calcularPrecioCadenaM2(final String idCliente, final String cadena, final String ancho, final String alto, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "calcularPrecioCadenaM2");
        request.addProperty("idCliente", idCliente);
        request.addProperty("cadena", cadena);
        // ancho and alto are Strings and go out verbatim, so "30" and "20" are sent as the texts
        // 30 and 20 with no numeric check or conversion on the client.
        request.addProperty("ancho", ancho);
        request.addProperty("alto", alto);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"calcularPrecioCadenaM2",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"calcularPrecioCadenaM2",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// The result is wrapped in the same VectorTipoBookPrecioCadena class as the other
				// two price operations.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookPrecioCadena( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then cadena and idPais are forwarded with null headers.
	 */
	public void calcularPrecioEnviosAsync(final String cadena, final String idPais) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		calcularPrecioEnviosAsync(cadena, idPais, null);
	}

	/**
	 * Delivers a VectorTipoPrecioEnvios under the event name calcularPrecioEnvios.
	 */
	public void calcularPrecioEnviosAsync(final String cadena, final String idPais, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoPrecioEnvios> helper = new AsyncTask<Void, Void, VectorTipoPrecioEnvios>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoPrecioEnvios doInBackground(Void... voids) {
				return calcularPrecioEnvios(cadena,idPais, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoPrecioEnvios vectorTipoPrecioEnvios) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoPrecioEnvios != null){
					try {
						eventHandler.FensaLioFinished("calcularPrecioEnvios",vectorTipoPrecioEnvios);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoPrecioEnvios calcularPrecioEnvios(final String cadena, final String idPais)
	{
		 return calcularPrecioEnvios(cadena, idPais, null);
	}

	/**
	 * Unlike the price operations above, cadena comes first here and the id second.
	 */
	public VectorTipoPrecioEnvios calcularPrecioEnvios(final String cadena, final String idPais, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "calcularPrecioEnvios");
        // Elements are written in the order added, so cadena precedes idPais in the request body.
        request.addProperty("cadena", cadena);
        request.addProperty("idPais", idPais);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"calcularPrecioEnvios",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"calcularPrecioEnvios",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// An empty body returns null without raising an event.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoPrecioEnvios( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then delegation with null headers.
	 */
	public void recuperarPackBookCadenaAsync(final String cadena) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarPackBookCadenaAsync(cadena, null);
	}

	/**
	 * Delivers a VectorTipoBookPack under the event name recuperarPackBookCadena.
	 */
	public void recuperarPackBookCadenaAsync(final String cadena, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookPack> helper = new AsyncTask<Void, Void, VectorTipoBookPack>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookPack doInBackground(Void... voids) {
				return recuperarPackBookCadena(cadena, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookPack vectorTipoBookPack) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookPack != null){
					try {
						eventHandler.FensaLioFinished("recuperarPackBookCadena",vectorTipoBookPack);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookPack recuperarPackBookCadena(final String cadena)
	{
		 return recuperarPackBookCadena(cadena, null);
	}

	/**
	 * Single string parameter cadena; the response is wrapped in VectorTipoBookPack.
	 */
	public VectorTipoBookPack recuperarPackBookCadena(final String cadena, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarPackBookCadena");
        request.addProperty("cadena", cadena);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarPackBookCadena",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarPackBookCadena",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// Only the first child is used, and it must be a SoapObject.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookPack( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then delegation with null headers.
	 */
	public void crearXMLDistribuidorAsync(final String codigoDistribuidor) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		crearXMLDistribuidorAsync(codigoDistribuidor, null);
	}

	/**
	 * Unlike most operations, the payload is a single TipoXmlDistribuidor rather than a Vector
	 * type, delivered under the event name crearXMLDistribuidor.
	 */
	public void crearXMLDistribuidorAsync(final String codigoDistribuidor, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, TipoXmlDistribuidor> helper = new AsyncTask<Void, Void, TipoXmlDistribuidor>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected TipoXmlDistribuidor doInBackground(Void... voids) {
				return crearXMLDistribuidor(codigoDistribuidor, headers);
			}

			@Override
			protected void onPostExecute(TipoXmlDistribuidor tipoXmlDistribuidor) {
				eventHandler.FensaLioEndedRequest();
				if (tipoXmlDistribuidor != null){
					try {
						eventHandler.FensaLioFinished("crearXMLDistribuidor",tipoXmlDistribuidor);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public TipoXmlDistribuidor crearXMLDistribuidor(final String codigoDistribuidor)
	{
		 return crearXMLDistribuidor(codigoDistribuidor, null);
	}

	/**
	 * Sends codigoDistribuidor, the same parameter name that recuperarIdDistribuidor uses.
	 */
	public TipoXmlDistribuidor crearXMLDistribuidor(final String codigoDistribuidor, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "crearXMLDistribuidor");
        request.addProperty("codigoDistribuidor", codigoDistribuidor);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"crearXMLDistribuidor",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"crearXMLDistribuidor",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// The first child is wrapped directly in TipoXmlDistribuidor; with no children the
				// result is null.
				if (result.getPropertyCount() > 0)
	                return new TipoXmlDistribuidor( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

    /**
     * Argument-free form: only the handler check and a null headers list.
     */
    public void recuperarURLAsync() throws Exception
    {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        recuperarURLAsync(null);
    }

	/**
	 * Delivers a VectorTipoBookUrl under the event name recuperarURL.
	 */
	public void recuperarURLAsync(final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookUrl> helper = new AsyncTask<Void, Void, VectorTipoBookUrl>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookUrl doInBackground(Void... voids) {
				return recuperarURL(headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookUrl vectorTipoBookUrl) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookUrl != null){
					try {
						eventHandler.FensaLioFinished("recuperarURL",vectorTipoBookUrl);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookUrl recuperarURL()
	{
		 return recuperarURL(null);
	}

	/**
	 * Parameterless request; the response is wrapped in VectorTipoBookUrl.
	 */
	public VectorTipoBookUrl recuperarURL(List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarURL");
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarURL",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarURL",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// A response with zero children returns null without any event.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookUrl( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then cadenaJSON is forwarded with null headers.
	 */
	public void getLayoutAsync(final String cadenaJSON) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		getLayoutAsync(cadenaJSON, null);
	}

	/**
	 * Typed on String, so the handler receives the raw text under the event name getLayout.
	 */
	public void getLayoutAsync(final String cadenaJSON, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, String> helper = new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected String doInBackground(Void... voids) {
				return getLayout(cadenaJSON, headers);
			}

			@Override
			protected void onPostExecute(String Result) {
				eventHandler.FensaLioEndedRequest();
				if (Result != null){
					try {
						eventHandler.FensaLioFinished("getLayout",Result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public String getLayout(final String cadenaJSON)
	{
		 return getLayout(cadenaJSON, null);
	}

	/**
	 * Sends cadenaJSON unchanged as one string parameter, without parsing or validating it on the
	 * client, and returns the service's reply as text.
	 */
	public String getLayout(final String cadenaJSON, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "getLayout");
        // The JSON text is carried as element content; ksoap2 escapes any XML-special characters
        // when it writes the request.
        request.addProperty("cadenaJSON", cadenaJSON);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"getLayout",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"getLayout",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// A first property of any other type, or a null one, falls through both branches
				// to the final empty-string return.
				if (result.getPropertyCount() > 0){
					Object obj = result.getProperty(0);
					// The class is compared exactly, so only a plain SoapPrimitive takes this
					// branch; its toString gives the text of the returned element.
					if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
						SoapPrimitive j =(SoapPrimitive) obj;
						return j.toString();
					}
					else if (obj!=null && obj instanceof String){
						// Covers a first property that ksoap2 has already turned into a Java
						// String.
						return (String) obj;
					}
				}
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		// This overload returns "" rather than null on a fault, an exception or an unexpected
		// body. getLayoutAsync therefore always gets a non-null result and always calls
		// FensaLioFinished, even after FensaLioFinishedWithException has already been raised.
		return "";
}

    /**
     * Argument-free form: only the handler check and a null headers list.
     */
    public void testBookAsync() throws Exception
    {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        testBookAsync(null);
    }

	/**
	 * String-typed task; the handler receives the reply under the event name testBook.
	 */
	public void testBookAsync(final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, String> helper = new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected String doInBackground(Void... voids) {
				return testBook(headers);
			}

			@Override
			protected void onPostExecute(String Result) {
				eventHandler.FensaLioEndedRequest();
				// On a fault or exception testBook returns "" rather than null, so this check
				// passes and the handler gets FensaLioFinished with an empty string after
				// FensaLioFinishedWithException.
				if (Result != null){
					try {
						eventHandler.FensaLioFinished("testBook",Result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public String testBook()
	{
		 return testBook(null);
	}

	/**
	 * Parameterless request whose reply is read as text, with the same primitive-or-String
	 * handling as getLayout.
	 */
	public String testBook(List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "testBook");
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"testBook",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"testBook",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// Zero properties, or a first property that is neither a SoapPrimitive nor a
				// String, also end at the empty-string return.
				if (result.getPropertyCount() > 0){
					Object obj = result.getProperty(0);
					if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
						SoapPrimitive j =(SoapPrimitive) obj;
						return j.toString();
					}
					else if (obj!=null && obj instanceof String){
						return (String) obj;
					}
				}
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		// "" is the result for every unsuccessful path, so callers cannot tell a failure from a
		// genuinely empty reply by the value alone.
		return "";
}

    /**
     * Argument-free form: only the handler check and a null headers list.
     */
    public void getClipArtAsync() throws Exception
    {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");
        getClipArtAsync(null);
    }

	/**
	 * Delivers a VectorclTipoClipArt under the event name getClipArt.
	 */
	public void getClipArtAsync(final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorclTipoClipArt> helper = new AsyncTask<Void, Void, VectorclTipoClipArt>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorclTipoClipArt doInBackground(Void... voids) {
				return getClipArt(headers);
			}

			@Override
			protected void onPostExecute(VectorclTipoClipArt vectorclTipoClipArt) {
				eventHandler.FensaLioEndedRequest();
				if (vectorclTipoClipArt != null){
					try {
						eventHandler.FensaLioFinished("getClipArt",vectorclTipoClipArt);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorclTipoClipArt getClipArt()
	{
		 return getClipArt(null);
	}

	/**
	 * Parameterless request; the response is wrapped in VectorclTipoClipArt.
	 */
	public VectorclTipoClipArt getClipArt(List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "getClipArt");
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"getClipArt",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"getClipArt",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// Only the first child of the response element is used.
				if (result.getPropertyCount() > 0)
	                return new VectorclTipoClipArt( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then delegation with null headers.
	 */
	public void recuperarIdDistribuidorAsync(final String codigoDistribuidor) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarIdDistribuidorAsync(codigoDistribuidor, null);
	}

	/**
	 * Returns the same VectorTipoHash class as recuperarCorreccionAsync, so the event name
	 * recuperarIdDistribuidor is what identifies this answer.
	 */
	public void recuperarIdDistribuidorAsync(final String codigoDistribuidor, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoHash> helper = new AsyncTask<Void, Void, VectorTipoHash>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoHash doInBackground(Void... voids) {
				return recuperarIdDistribuidor(codigoDistribuidor, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoHash vectorTipoHash) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoHash != null){
					try {
						eventHandler.FensaLioFinished("recuperarIdDistribuidor",vectorTipoHash);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoHash recuperarIdDistribuidor(final String codigoDistribuidor)
	{
		 return recuperarIdDistribuidor(codigoDistribuidor, null);
	}

	/**
	 * Sends codigoDistribuidor and wraps the first result property in VectorTipoHash.
	 */
	public VectorTipoHash recuperarIdDistribuidor(final String codigoDistribuidor, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarIdDistribuidor");
        request.addProperty("codigoDistribuidor", codigoDistribuidor);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarIdDistribuidor",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarIdDistribuidor",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// A response with no children returns null without an event.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoHash( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then delegation with null headers.
	 */
	public void recuperarLibrosDistribuidorAsync(final String idDistribuidor) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarLibrosDistribuidorAsync(idDistribuidor, null);
	}

	/**
	 * Delivers a VectorTipoLibro under the event name recuperarLibrosDistribuidor.
	 */
	public void recuperarLibrosDistribuidorAsync(final String idDistribuidor, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoLibro> helper = new AsyncTask<Void, Void, VectorTipoLibro>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoLibro doInBackground(Void... voids) {
				return recuperarLibrosDistribuidor(idDistribuidor, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoLibro vectorTipoLibro) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoLibro != null){
					try {
						eventHandler.FensaLioFinished("recuperarLibrosDistribuidor",vectorTipoLibro);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoLibro recuperarLibrosDistribuidor(final String idDistribuidor)
	{
		 return recuperarLibrosDistribuidor(idDistribuidor, null);
	}

	/**
	 * Single parameter idDistribuidor; the response is wrapped in VectorTipoLibro.
	 */
	public VectorTipoLibro recuperarLibrosDistribuidor(final String idDistribuidor, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarLibrosDistribuidor");
        request.addProperty("idDistribuidor", idDistribuidor);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarLibrosDistribuidor",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarLibrosDistribuidor",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// Faults and exceptions are reported before the null return, while an empty body
				// is not reported at all.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoLibro( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then idLibro and idDistribuidor are forwarded with null headers.
	 */
	public void recuperarColeccionesTipoLibroAsync(final String idLibro, final String idDistribuidor) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarColeccionesTipoLibroAsync(idLibro, idDistribuidor, null);
	}

	/**
	 * Same payload class as recuperarColeccionesTamanoAsync; the event name
	 * recuperarColeccionesTipoLibro tells them apart.
	 */
	public void recuperarColeccionesTipoLibroAsync(final String idLibro, final String idDistribuidor, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookColeccion> helper = new AsyncTask<Void, Void, VectorTipoBookColeccion>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookColeccion doInBackground(Void... voids) {
				return recuperarColeccionesTipoLibro(idLibro,idDistribuidor, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookColeccion vectorTipoBookColeccion) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookColeccion != null){
					try {
						eventHandler.FensaLioFinished("recuperarColeccionesTipoLibro",vectorTipoBookColeccion);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookColeccion recuperarColeccionesTipoLibro(final String idLibro, final String idDistribuidor)
	{
		 return recuperarColeccionesTipoLibro(idLibro, idDistribuidor, null);
	}

	/**
	 * Sends idLibro and then idDistribuidor, and wraps the response in VectorTipoBookColeccion.
	 */
	public VectorTipoBookColeccion recuperarColeccionesTipoLibro(final String idLibro, final String idDistribuidor, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarColeccionesTipoLibro");
        request.addProperty("idLibro", idLibro);
        request.addProperty("idDistribuidor", idDistribuidor);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarColeccionesTipoLibro",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarColeccionesTipoLibro",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// Only the first child is used, and it must be a SoapObject or the cast fails into
				// the catch block.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookColeccion( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then idTamano and idDistribuidor are forwarded with null headers.
	 */
	public void recuperarColeccionesTamanoAsync(final String idTamano, final String idDistribuidor) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarColeccionesTamanoAsync(idTamano, idDistribuidor, null);
	}

	/**
	 * Delivers a VectorTipoBookColeccion under the event name recuperarColeccionesTamano.
	 */
	public void recuperarColeccionesTamanoAsync(final String idTamano, final String idDistribuidor, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookColeccion> helper = new AsyncTask<Void, Void, VectorTipoBookColeccion>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookColeccion doInBackground(Void... voids) {
				return recuperarColeccionesTamano(idTamano,idDistribuidor, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookColeccion vectorTipoBookColeccion) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookColeccion != null){
					try {
						eventHandler.FensaLioFinished("recuperarColeccionesTamano",vectorTipoBookColeccion);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookColeccion recuperarColeccionesTamano(final String idTamano, final String idDistribuidor)
	{
		 return recuperarColeccionesTamano(idTamano, idDistribuidor, null);
	}

	/**
	 * Same result class as recuperarColeccionesTipoLibro, but the first parameter is idTamano and
	 * a different operation is called.
	 */
	public VectorTipoBookColeccion recuperarColeccionesTamano(final String idTamano, final String idDistribuidor, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarColeccionesTamano");
        request.addProperty("idTamano", idTamano);
        request.addProperty("idDistribuidor", idDistribuidor);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarColeccionesTamano",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarColeccionesTamano",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// An empty body returns null without raising an event.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookColeccion( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then delegation with null headers.
	 */
	public void recuperarTamanoColeccionAsync(final String idColeccion) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarTamanoColeccionAsync(idColeccion, null);
	}

	/**
	 * Shares the VectorTipoBookTamano payload with recuperarTamanoIdComercialAsync, so the event
	 * name recuperarTamanoColeccion identifies it.
	 */
	public void recuperarTamanoColeccionAsync(final String idColeccion, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookTamano> helper = new AsyncTask<Void, Void, VectorTipoBookTamano>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookTamano doInBackground(Void... voids) {
				return recuperarTamanoColeccion(idColeccion, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookTamano vectorTipoBookTamano) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookTamano != null){
					try {
						eventHandler.FensaLioFinished("recuperarTamanoColeccion",vectorTipoBookTamano);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookTamano recuperarTamanoColeccion(final String idColeccion)
	{
		 return recuperarTamanoColeccion(idColeccion, null);
	}

	/**
	 * Single parameter idColeccion; the response is wrapped in VectorTipoBookTamano.
	 */
	public VectorTipoBookTamano recuperarTamanoColeccion(final String idColeccion, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarTamanoColeccion");
        request.addProperty("idColeccion", idColeccion);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarTamanoColeccion",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarTamanoColeccion",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// Only the first child of the response element is read.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookTamano( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}

	/**
	 * Handler check, then delegation with null headers.
	 */
	public void recuperarTamanoIdComercialAsync(final String tamanoComercial) throws Exception
	{
		if(this.eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		recuperarTamanoIdComercialAsync(tamanoComercial, null);
	}

	/**
	 * Delivers a VectorTipoBookTamano under the event name recuperarTamanoIdComercial.
	 */
	public void recuperarTamanoIdComercialAsync(final String tamanoComercial, final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, VectorTipoBookTamano> helper = new AsyncTask<Void, Void, VectorTipoBookTamano>() {
			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoBookTamano doInBackground(Void... voids) {
				return recuperarTamanoIdComercial(tamanoComercial, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoBookTamano vectorTipoBookTamano) {
				eventHandler.FensaLioEndedRequest();
				if (vectorTipoBookTamano != null){
					try {
						eventHandler.FensaLioFinished("recuperarTamanoIdComercial",vectorTipoBookTamano);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		helper.execute();
	}

	/**
	 * Blocking form with no extra headers.
	 */
	public VectorTipoBookTamano recuperarTamanoIdComercial(final String tamanoComercial)
	{
		 return recuperarTamanoIdComercial(tamanoComercial, null);
	}

	/**
	 * Sends tamanoComercial as the only parameter and wraps the first result property in
	 * VectorTipoBookTamano, the same class recuperarTamanoColeccion returns.
	 */
	public VectorTipoBookTamano recuperarTamanoIdComercial(final String tamanoComercial, List<HeaderProperty> headers)
{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
        SoapObject request = new SoapObject(NAMESPACE, "recuperarTamanoIdComercial");
        request.addProperty("tamanoComercial", tamanoComercial);
        
        envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
        {
			if(headers != null)
				androidHttpTransport.call(NAMESPACE+"recuperarTamanoIdComercial",envelope, headers);
			else
				androidHttpTransport.call(NAMESPACE+"recuperarTamanoIdComercial",envelope);
            Object retObj = envelope.bodyIn;
            if (retObj instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)retObj;
                Exception ex = new Exception(fault.faultstring);
                if (this.eventHandler != null)
                    this.eventHandler.FensaLioFinishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
				// Zero properties give null without an event; a non-object first property is
				// caught and reported as an exception.
				if (result.getPropertyCount() > 0)
	                return new VectorTipoBookTamano( (SoapObject)result.getProperty(0));
            }
        }
        catch (Exception e) {
            if (this.eventHandler != null)
                this.eventHandler.FensaLioFinishedWithException(e);
            e.printStackTrace();
        }
		return null;
}
}
