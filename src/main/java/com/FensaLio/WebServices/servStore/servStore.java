/*
 * Wraps operations of one SOAP 1.1 web service, each as a blocking method and as an AsyncTask
 * method that reports through an IFensaLioEvents handler. Each blocking method builds a request
 * element named after the operation and adds its string arguments as properties. It posts the
 * request with ksoap2 to the shared url, bounded by timeOut, and wraps the first child of the
 * response in a result type such as VectorTipoHash. It returns null on a fault, an exception or an
 * empty response. Each async method runs its blocking method in doInBackground, with
 * FensaLioStartedRequest called before it and FensaLioEndedRequest then FensaLioFinished after it
 * on the UI thread. Faults and exceptions are reported from inside the blocking method, so on the
 * async path they arrive from the worker thread.
 */
package com.FensaLio.WebServices.servStore;

import android.os.AsyncTask;

import java.util.List;

import org.json.JSONException;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * No connection, envelope or transport is kept between calls. Each operation creates its own, so
 * the only state shared between calls and threads is the public fields.
 */
public class servStore {

    public String NAMESPACE = "http://tempuri.org/";
    /**
     * Endpoint for every operation. It is read only when an operation builds its transport, which
     * on the async path happens on the worker thread, so a later setUrl can still reach a task
     * that has not yet started its request.
     */
    public String url = "http://ws.shop-service.example:8084/wsTiendas/servStore.asmx";
    /**
     * Transport timeout in milliseconds, passed straight to HttpTransportSE. The default 60000 is
     * 60 seconds; assigning this field directly takes milliseconds, whereas setTimeOut and the
     * three-argument constructor take seconds.
     */
    public int timeOut = 60000;
        
    /**
     * Receiver of lifecycle and result callbacks. With null, the blocking methods only print
     * failures and return null, while the async callbacks call this field without checking it.
     */
    public IFensaLioEvents eventHandler;
    /**
     * Leaves eventHandler null, which suits only the blocking methods; the async overloads without
     * headers throw at once when there is no handler.
     */
    public servStore() {
	
    }

    public servStore(IFensaLioEvents eventHandler) {
        this.eventHandler = eventHandler;
    }
	
    public servStore(IFensaLioEvents eventHandler, String url)
    {
    	this.eventHandler = eventHandler;
    	this.url = url;
    }
    
    /**
     * Timeout is in seconds and goes through setTimeOut, so passing 45 stores 45000 ms.
     */
    public servStore(IFensaLioEvents eventHandler, String url, int Timeout)
    {
    	this.eventHandler = eventHandler;
    	this.url = url;
    	this.setTimeOut(Timeout);
    }
    /**
     * Set Timeout
     * @param Seconds
     */
    public void setTimeOut(int Seconds)
    {
    	// Converts seconds to the milliseconds HttpTransportSE takes: 30 gives 30000. The product
    	// is int arithmetic, so inputs above 2147483 wrap around.
    	this.timeOut = Seconds * 1000;
    }
    
    /**
     * Set Url
     * @param url
     */
    public void setUrl(String url)
    {
    	// Only operations that build their transport after this call see the new endpoint.
    	this.url = url;
    }

    public WS_Enums.SoapProtocolVersion soapVersion;

    public void calcularPrecioIntervalosNUTAsync(final String nut, final String idArticulo) throws Exception {
        // Fails fast on the calling thread before any task is created; the headers overload below
        // has no such check and relies on the caller to set a handler.
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        // Null headers makes the blocking method use the call overload that sends no extra HTTP
        // headers.
        calcularPrecioIntervalosNUTAsync(nut, idArticulo, null);
    }

    /**
     * Each invocation builds and executes a new AsyncTask, so several requests can be outstanding
     * at once. All of them report to the same handler and are told apart by the operation name
     * passed to FensaLioFinished.
     */
    public void calcularPrecioIntervalosNUTAsync(final String nut, final String idArticulo, final List<HeaderProperty> headers) throws Exception {
        // No input or progress types; arguments reach doInBackground through the captured final
        // variables, and the result type matches the blocking method's return.
        new AsyncTask<Void, Void, VectorTipoPrecioIntervalo>() {
            // Runs on the UI thread before doInBackground, so the start notification always comes
            // before any exception callback from the request.
            @Override
            protected void onPreExecute()
            { eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoPrecioIntervalo doInBackground(Void... params) {
				// Runs off the UI thread. The blocking call may invoke
				// FensaLioFinishedWithException from here, so that callback comes on the worker
				// thread and before FensaLioEndedRequest.
				return calcularPrecioIntervalosNUT(nut,idArticulo, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoPrecioIntervalo v) {
				// Sent on the UI thread for every outcome, and always before FensaLioFinished.
				eventHandler.FensaLioEndedRequest();
				// A null result means a fault, an exception or an empty response. Only the first
				// two also reach FensaLioFinishedWithException, so an empty response ends with
				// EndedRequest and nothing else.
				if (v != null)
					try {
						// The first argument is the operation name, the same string used for the
						// SOAP element and action, so one handler can tell results apart.
						eventHandler.FensaLioFinished("calcularPrecioIntervalosNUT", v);
					} catch (JSONException e) {
						// FensaLioFinished declares JSONException, which Java requires to be
						// caught here. It is only printed, after EndedRequest has already been
						// sent.
						e.printStackTrace();
					}
			}
		}.execute();
	}


    /**
     * Performs blocking network I/O on the calling thread for up to timeOut. The async wrapper is
     * the way to reach it from the UI thread.
     */
    public VectorTipoPrecioIntervalo calcularPrecioIntervalosNUT(String nut, String idArticulo) {
        return calcularPrecioIntervalosNUT(nut, idArticulo, null);
    }

    public VectorTipoPrecioIntervalo calcularPrecioIntervalosNUT(String nut, String idArticulo, final List<HeaderProperty> headers) {
        // Builds the body element for the operation; its child properties are sent in the order of
        // the addProperty calls below.
        SoapObject _call = new SoapObject("http://tempuri.org/", "calcularPrecioIntervalosNUT");
        
			// Both arguments are sent as simple string properties under these exact names, nut
			// first.
			_call.addProperty("nut", nut);
			_call.addProperty("idArticulo", idArticulo);
                        
        // SOAP 1.1 envelope; the response is parsed back into this same object.
        SoapSerializationEnvelope _envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        // Leaves out xsi:type attributes on the parameters.
        _envelope.implicitTypes = true;
        // Makes ksoap2 serialise in the form .NET services expect, such as namespace-qualified
        // parameter elements.
        _envelope.dotNet = true;
        // The request becomes the outgoing body; after call() the envelope holds the parsed
        // response in bodyIn.
        _envelope.setOutputSoapObject(_call);

        // Reads url and timeOut at this moment; the transport is made per call and then dropped.
        HttpTransportSE _transport = new HttpTransportSE(url, timeOut);

        try {

            // Headers are extra HTTP header properties for this one request; null selects the
            // two-argument call.
            if (headers != null) {
                // The SOAPAction is the namespace followed by the operation name, written here as
                // a literal.
                _transport.call("http://tempuri.org/calcularPrecioIntervalosNUT", _envelope, headers);
            } else {
                _transport.call("http://tempuri.org/calcularPrecioIntervalosNUT", _envelope);
            }

            // bodyIn holds a SoapFault when the server returned a fault, and otherwise the
            // response body as a SoapObject.
            Object _resultVar = _envelope.bodyIn;

            // A SOAP fault does not throw. Its faultstring is wrapped in a plain Exception and
            // reported, and the method then falls through to return null.
            if (_resultVar instanceof org.ksoap2.SoapFault) {
                SoapFault _fault = (SoapFault) _resultVar;
                Exception _ex = new Exception(_fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.FensaLioFinishedWithException(_ex);
                }
            }
            else {
                SoapObject _result = (SoapObject) _resultVar;
                // With zero properties the method returns null without any callback, so a blocking
                // caller cannot tell an empty response from a fault by the return value alone.
                if (_result.getPropertyCount() > 0) {
				// Only the first property of the response wrapper is used. If it is not a
				// SoapObject, the cast throws ClassCastException, which the catch below handles
				// like any other error.
				SoapObject j0 = (SoapObject) _result.getProperty(0);
					// Reading fields out of the child is left to the VectorTipoPrecioIntervalo
					// constructor; if that throws, the exception is caught below.
					return new VectorTipoPrecioIntervalo(j0);
					
				}
            }
        } catch (Exception e) {
            // IOException, XmlPullParserException, timeouts and cast failures all end up here. The
            // handler is told when one is set, and the stack trace is printed either way.
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
				e.printStackTrace();
        }
        // Null is the single failure signal for the fault, exception and empty-response cases.
        return null;
    }

    /**
     * Same flow as the NUT variant, but sends nud in place of nut and reports under
     * calcularPrecioIntervalosNUD.
     */
    public void calcularPrecioIntervalosNUDAsync(final String nud, final String idArticulo) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        calcularPrecioIntervalosNUDAsync(nud, idArticulo, null);
    }

    /**
     * Like each async overload that takes headers, calls eventHandler in its callbacks without
     * checking it for null.
     */
    public void calcularPrecioIntervalosNUDAsync(final String nud, final String idArticulo, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, VectorTipoPrecioIntervalo>() {
            @Override
            protected void onPreExecute()
            { eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoPrecioIntervalo doInBackground(Void... params) {
				// Delegates to the headers overload, so the async and blocking paths share one
				// request builder.
				return calcularPrecioIntervalosNUD(nud,idArticulo, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoPrecioIntervalo v) {
				// Ends the request before looking at the result, so EndedRequest fires even when v
				// is null.
				eventHandler.FensaLioEndedRequest();
				if (v != null)
					try {
						eventHandler.FensaLioFinished("calcularPrecioIntervalosNUD", v);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}.execute();
	}


    public VectorTipoPrecioIntervalo calcularPrecioIntervalosNUD(String nud, String idArticulo) {
        return calcularPrecioIntervalosNUD(nud, idArticulo, null);
    }

    /**
     * Builds the same shape of request as the NUT operation; only the first property name, nud,
     * differs.
     */
    public VectorTipoPrecioIntervalo calcularPrecioIntervalosNUD(String nud, String idArticulo, final List<HeaderProperty> headers) {
        SoapObject _call = new SoapObject("http://tempuri.org/", "calcularPrecioIntervalosNUD");
        
			_call.addProperty("nud", nud);
			_call.addProperty("idArticulo", idArticulo);
                        
        SoapSerializationEnvelope _envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        _envelope.implicitTypes = true;
        _envelope.dotNet = true;
        _envelope.setOutputSoapObject(_call);

        HttpTransportSE _transport = new HttpTransportSE(url, timeOut);

        try {

            if (headers != null) {
                _transport.call("http://tempuri.org/calcularPrecioIntervalosNUD", _envelope, headers);
            } else {
                _transport.call("http://tempuri.org/calcularPrecioIntervalosNUD", _envelope);
            }

            // Fault handling matches the NUT operation: the fault text becomes the Exception
            // message given to the handler.
            Object _resultVar = _envelope.bodyIn;

            if (_resultVar instanceof org.ksoap2.SoapFault) {
                SoapFault _fault = (SoapFault) _resultVar;
                Exception _ex = new Exception(_fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.FensaLioFinishedWithException(_ex);
                }
            }
            else {
                SoapObject _result = (SoapObject) _resultVar;
                if (_result.getPropertyCount() > 0) {
				SoapObject j0 = (SoapObject) _result.getProperty(0);
					return new VectorTipoPrecioIntervalo(j0);
					
				}
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
				e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes no service arguments, so the only choice left to the caller is whether extra HTTP
     * headers are sent.
     */
    public void insertarPedidoTTAsync() throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        insertarPedidoTTAsync(null);
    }

    public void insertarPedidoTTAsync(final List<HeaderProperty> headers) throws Exception {
        // Result type VectorTipoHash is shared by several operations below; the name passed to
        // FensaLioFinished is what tells them apart.
        new AsyncTask<Void, Void, VectorTipoHash>() {
            @Override
            protected void onPreExecute()
            { eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoHash doInBackground(Void... params) {
				return insertarPedidoTT(headers);
			}

			@Override
			protected void onPostExecute(VectorTipoHash v) {
				eventHandler.FensaLioEndedRequest();
				if (v != null)
					try {
						eventHandler.FensaLioFinished("insertarPedidoTT", v);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}.execute();
	}


    public VectorTipoHash insertarPedidoTT() {
        return insertarPedidoTT(null);
    }

    public VectorTipoHash insertarPedidoTT(final List<HeaderProperty> headers) {
        // Sends an operation element with no child properties.
        SoapObject _call = new SoapObject("http://tempuri.org/", "insertarPedidoTT");
        
                        
        SoapSerializationEnvelope _envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        _envelope.implicitTypes = true;
        _envelope.dotNet = true;
        _envelope.setOutputSoapObject(_call);

        HttpTransportSE _transport = new HttpTransportSE(url, timeOut);

        try {

            if (headers != null) {
                _transport.call("http://tempuri.org/insertarPedidoTT", _envelope, headers);
            } else {
                _transport.call("http://tempuri.org/insertarPedidoTT", _envelope);
            }

            Object _resultVar = _envelope.bodyIn;

            if (_resultVar instanceof org.ksoap2.SoapFault) {
                SoapFault _fault = (SoapFault) _resultVar;
                Exception _ex = new Exception(_fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.FensaLioFinishedWithException(_ex);
                }
            }
            else {
                SoapObject _result = (SoapObject) _resultVar;
                if (_result.getPropertyCount() > 0) {
				SoapObject j0 = (SoapObject) _result.getProperty(0);
					// Wraps the first child of the response in a VectorTipoHash, the same way the
					// other hash-returning operations do.
					return new VectorTipoHash(j0);
					
				}
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
				e.printStackTrace();
        }
        return null;
    }

    /**
     * Throws on the calling thread when no handler is set, before a task exists.
     */
    public void recuperarPedidoTTMD5Async(final String md5) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        recuperarPedidoTTMD5Async(md5, null);
    }

    public void recuperarPedidoTTMD5Async(final String md5, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, VectorTipoHash>() {
            @Override
            protected void onPreExecute()
            { eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoHash doInBackground(Void... params) {
				return recuperarPedidoTTMD5(md5, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoHash v) {
				eventHandler.FensaLioEndedRequest();
				if (v != null)
					try {
						eventHandler.FensaLioFinished("recuperarPedidoTTMD5", v);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}.execute();
	}


    public VectorTipoHash recuperarPedidoTTMD5(String md5) {
        return recuperarPedidoTTMD5(md5, null);
    }

    /**
     * Single-property request: md5 is sent exactly as given, with no hashing or formatting on this
     * side.
     */
    public VectorTipoHash recuperarPedidoTTMD5(String md5, final List<HeaderProperty> headers) {
        SoapObject _call = new SoapObject("http://tempuri.org/", "recuperarPedidoTTMD5");
        
			_call.addProperty("md5", md5);
                        
        SoapSerializationEnvelope _envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        _envelope.implicitTypes = true;
        _envelope.dotNet = true;
        _envelope.setOutputSoapObject(_call);

        HttpTransportSE _transport = new HttpTransportSE(url, timeOut);

        try {

            if (headers != null) {
                _transport.call("http://tempuri.org/recuperarPedidoTTMD5", _envelope, headers);
            } else {
                _transport.call("http://tempuri.org/recuperarPedidoTTMD5", _envelope);
            }

            Object _resultVar = _envelope.bodyIn;

            if (_resultVar instanceof org.ksoap2.SoapFault) {
                SoapFault _fault = (SoapFault) _resultVar;
                Exception _ex = new Exception(_fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.FensaLioFinishedWithException(_ex);
                }
            }
            else {
                SoapObject _result = (SoapObject) _resultVar;
                // As in every operation here, a response wrapper with no children yields null and
                // no callback.
                if (_result.getPropertyCount() > 0) {
				SoapObject j0 = (SoapObject) _result.getProperty(0);
					return new VectorTipoHash(j0);
					
				}
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
				e.printStackTrace();
        }
        return null;
    }

    /**
     * Four string arguments are captured as finals and forwarded in the same order to the blocking
     * method on the worker thread.
     */
    public void actualizarCabeceraPedidoTTAsync(final String idCliente, final String nut, final String pedidoTT, final String md5) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        actualizarCabeceraPedidoTTAsync(idCliente, nut, pedidoTT, md5, null);
    }

    public void actualizarCabeceraPedidoTTAsync(final String idCliente, final String nut, final String pedidoTT, final String md5, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, VectorTipoHash>() {
            @Override
            protected void onPreExecute()
            { eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoHash doInBackground(Void... params) {
				return actualizarCabeceraPedidoTT(idCliente,nut,pedidoTT,md5, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoHash v) {
				eventHandler.FensaLioEndedRequest();
				if (v != null)
					try {
						eventHandler.FensaLioFinished("actualizarCabeceraPedidoTT", v);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}.execute();
	}


    public VectorTipoHash actualizarCabeceraPedidoTT(String idCliente, String nut, String pedidoTT, String md5) {
        return actualizarCabeceraPedidoTT(idCliente, nut, pedidoTT, md5, null);
    }

    public VectorTipoHash actualizarCabeceraPedidoTT(String idCliente, String nut, String pedidoTT, String md5, final List<HeaderProperty> headers) {
        SoapObject _call = new SoapObject("http://tempuri.org/", "actualizarCabeceraPedidoTT");
        
			// Properties go out in the order idCliente, nut, pedidoTT, md5. Swapping two String
			// arguments at a call site still compiles but sends each value under the other's name.
			_call.addProperty("idCliente", idCliente);
			_call.addProperty("nut", nut);
			_call.addProperty("pedidoTT", pedidoTT);
			_call.addProperty("md5", md5);
                        
        SoapSerializationEnvelope _envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        _envelope.implicitTypes = true;
        _envelope.dotNet = true;
        _envelope.setOutputSoapObject(_call);

        HttpTransportSE _transport = new HttpTransportSE(url, timeOut);

        try {

            if (headers != null) {
                _transport.call("http://tempuri.org/actualizarCabeceraPedidoTT", _envelope, headers);
            } else {
                _transport.call("http://tempuri.org/actualizarCabeceraPedidoTT", _envelope);
            }

            Object _resultVar = _envelope.bodyIn;

            if (_resultVar instanceof org.ksoap2.SoapFault) {
                SoapFault _fault = (SoapFault) _resultVar;
                Exception _ex = new Exception(_fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.FensaLioFinishedWithException(_ex);
                }
            }
            else {
                SoapObject _result = (SoapObject) _resultVar;
                if (_result.getPropertyCount() > 0) {
				SoapObject j0 = (SoapObject) _result.getProperty(0);
					return new VectorTipoHash(j0);
					
				}
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
				e.printStackTrace();
        }
        return null;
    }

    /**
     * inicio and fin are passed through as strings; no date parsing or range check happens on this
     * side.
     */
    public void recuperarPedidosTTFechasAsync(final String nut, final String inicio, final String fin) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        recuperarPedidosTTFechasAsync(nut, inicio, fin, null);
    }

    public void recuperarPedidosTTFechasAsync(final String nut, final String inicio, final String fin, final List<HeaderProperty> headers) throws Exception {
        // Result type VectorTipoPedidoTT is produced only by this operation.
        new AsyncTask<Void, Void, VectorTipoPedidoTT>() {
            @Override
            protected void onPreExecute()
            { eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoPedidoTT doInBackground(Void... params) {
				return recuperarPedidosTTFechas(nut,inicio,fin, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoPedidoTT v) {
				eventHandler.FensaLioEndedRequest();
				if (v != null)
					try {
						eventHandler.FensaLioFinished("recuperarPedidosTTFechas", v);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}.execute();
	}


    public VectorTipoPedidoTT recuperarPedidosTTFechas(String nut, String inicio, String fin) {
        return recuperarPedidosTTFechas(nut, inicio, fin, null);
    }

    public VectorTipoPedidoTT recuperarPedidosTTFechas(String nut, String inicio, String fin, final List<HeaderProperty> headers) {
        SoapObject _call = new SoapObject("http://tempuri.org/", "recuperarPedidosTTFechas");
        
			_call.addProperty("nut", nut);
			// Both bounds are sent unchanged, so their format is whatever the caller supplies.
			_call.addProperty("inicio", inicio);
			_call.addProperty("fin", fin);
                        
        SoapSerializationEnvelope _envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        _envelope.implicitTypes = true;
        _envelope.dotNet = true;
        _envelope.setOutputSoapObject(_call);

        HttpTransportSE _transport = new HttpTransportSE(url, timeOut);

        try {

            if (headers != null) {
                _transport.call("http://tempuri.org/recuperarPedidosTTFechas", _envelope, headers);
            } else {
                _transport.call("http://tempuri.org/recuperarPedidosTTFechas", _envelope);
            }

            Object _resultVar = _envelope.bodyIn;

            if (_resultVar instanceof org.ksoap2.SoapFault) {
                SoapFault _fault = (SoapFault) _resultVar;
                Exception _ex = new Exception(_fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.FensaLioFinishedWithException(_ex);
                }
            }
            else {
                SoapObject _result = (SoapObject) _resultVar;
                if (_result.getPropertyCount() > 0) {
				SoapObject j0 = (SoapObject) _result.getProperty(0);
					return new VectorTipoPedidoTT(j0);
					
				}
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
				e.printStackTrace();
        }
        return null;
    }

    public void recuperarDatosPedidoTTAsync(final String idPedido, final String nut) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        recuperarDatosPedidoTTAsync(idPedido, nut, null);
    }

    public void recuperarDatosPedidoTTAsync(final String idPedido, final String nut, final List<HeaderProperty> headers) throws Exception {
        // Result type VectorTipoPedidoTTLineas is produced only by this operation.
        new AsyncTask<Void, Void, VectorTipoPedidoTTLineas>() {
            @Override
            protected void onPreExecute()
            { eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoPedidoTTLineas doInBackground(Void... params) {
				return recuperarDatosPedidoTT(idPedido,nut, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoPedidoTTLineas v) {
				eventHandler.FensaLioEndedRequest();
				if (v != null)
					try {
						eventHandler.FensaLioFinished("recuperarDatosPedidoTT", v);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}.execute();
	}


    public VectorTipoPedidoTTLineas recuperarDatosPedidoTT(String idPedido, String nut) {
        return recuperarDatosPedidoTT(idPedido, nut, null);
    }

    public VectorTipoPedidoTTLineas recuperarDatosPedidoTT(String idPedido, String nut, final List<HeaderProperty> headers) {
        SoapObject _call = new SoapObject("http://tempuri.org/", "recuperarDatosPedidoTT");
        
			// idPedido goes first, then nut; cancelarPedidoTT sends the same two properties in the
			// same order.
			_call.addProperty("idPedido", idPedido);
			_call.addProperty("nut", nut);
                        
        SoapSerializationEnvelope _envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        _envelope.implicitTypes = true;
        _envelope.dotNet = true;
        _envelope.setOutputSoapObject(_call);

        HttpTransportSE _transport = new HttpTransportSE(url, timeOut);

        try {

            if (headers != null) {
                _transport.call("http://tempuri.org/recuperarDatosPedidoTT", _envelope, headers);
            } else {
                _transport.call("http://tempuri.org/recuperarDatosPedidoTT", _envelope);
            }

            Object _resultVar = _envelope.bodyIn;

            if (_resultVar instanceof org.ksoap2.SoapFault) {
                SoapFault _fault = (SoapFault) _resultVar;
                Exception _ex = new Exception(_fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.FensaLioFinishedWithException(_ex);
                }
            }
            else {
                SoapObject _result = (SoapObject) _resultVar;
                if (_result.getPropertyCount() > 0) {
				SoapObject j0 = (SoapObject) _result.getProperty(0);
					return new VectorTipoPedidoTTLineas(j0);
					
				}
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
				e.printStackTrace();
        }
        return null;
    }

    /**
     * Same arguments as recuperarDatosPedidoTT, but the result is a VectorTipoHash reported under
     * cancelarPedidoTT.
     */
    public void cancelarPedidoTTAsync(final String idPedido, final String nut) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        cancelarPedidoTTAsync(idPedido, nut, null);
    }

    public void cancelarPedidoTTAsync(final String idPedido, final String nut, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, VectorTipoHash>() {
            @Override
            protected void onPreExecute()
            { eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoHash doInBackground(Void... params) {
				return cancelarPedidoTT(idPedido,nut, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoHash v) {
				eventHandler.FensaLioEndedRequest();
				if (v != null)
					try {
						eventHandler.FensaLioFinished("cancelarPedidoTT", v);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}.execute();
	}


    public VectorTipoHash cancelarPedidoTT(String idPedido, String nut) {
        return cancelarPedidoTT(idPedido, nut, null);
    }

    public VectorTipoHash cancelarPedidoTT(String idPedido, String nut, final List<HeaderProperty> headers) {
        SoapObject _call = new SoapObject("http://tempuri.org/", "cancelarPedidoTT");
        
			_call.addProperty("idPedido", idPedido);
			_call.addProperty("nut", nut);
                        
        SoapSerializationEnvelope _envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        _envelope.implicitTypes = true;
        _envelope.dotNet = true;
        _envelope.setOutputSoapObject(_call);

        HttpTransportSE _transport = new HttpTransportSE(url, timeOut);

        try {

            if (headers != null) {
                _transport.call("http://tempuri.org/cancelarPedidoTT", _envelope, headers);
            } else {
                _transport.call("http://tempuri.org/cancelarPedidoTT", _envelope);
            }

            // Response handling is the same as elsewhere: a fault becomes an Exception for the
            // handler and a null return.
            Object _resultVar = _envelope.bodyIn;

            if (_resultVar instanceof org.ksoap2.SoapFault) {
                SoapFault _fault = (SoapFault) _resultVar;
                Exception _ex = new Exception(_fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.FensaLioFinishedWithException(_ex);
                }
            }
            else {
                SoapObject _result = (SoapObject) _resultVar;
                if (_result.getPropertyCount() > 0) {
				SoapObject j0 = (SoapObject) _result.getProperty(0);
					return new VectorTipoHash(j0);
					
				}
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
				e.printStackTrace();
        }
        return null;
    }

    /**
     * idPedido, nut, nup and estado are forwarded unchanged to the blocking method on the worker
     * thread.
     */
    public void actualizarPedidoTTAsync(final String idPedido, final String nut, final String nup, final String estado) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        actualizarPedidoTTAsync(idPedido, nut, nup, estado, null);
    }

    public void actualizarPedidoTTAsync(final String idPedido, final String nut, final String nup, final String estado, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, VectorTipoHash>() {
            @Override
            protected void onPreExecute()
            { eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoHash doInBackground(Void... params) {
				return actualizarPedidoTT(idPedido,nut,nup,estado, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoHash v) {
				eventHandler.FensaLioEndedRequest();
				if (v != null)
					try {
						eventHandler.FensaLioFinished("actualizarPedidoTT", v);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}.execute();
	}


    public VectorTipoHash actualizarPedidoTT(String idPedido, String nut, String nup, String estado) {
        return actualizarPedidoTT(idPedido, nut, nup, estado, null);
    }

    public VectorTipoHash actualizarPedidoTT(String idPedido, String nut, String nup, String estado, final List<HeaderProperty> headers) {
        SoapObject _call = new SoapObject("http://tempuri.org/", "actualizarPedidoTT");
        
			// Properties are sent as idPedido, nut, nup, estado. estado is a plain String and its
			// value is not checked here.
			_call.addProperty("idPedido", idPedido);
			_call.addProperty("nut", nut);
			_call.addProperty("nup", nup);
			_call.addProperty("estado", estado);
                        
        SoapSerializationEnvelope _envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        _envelope.implicitTypes = true;
        _envelope.dotNet = true;
        _envelope.setOutputSoapObject(_call);

        HttpTransportSE _transport = new HttpTransportSE(url, timeOut);

        try {

            if (headers != null) {
                _transport.call("http://tempuri.org/actualizarPedidoTT", _envelope, headers);
            } else {
                _transport.call("http://tempuri.org/actualizarPedidoTT", _envelope);
            }

            Object _resultVar = _envelope.bodyIn;

            if (_resultVar instanceof org.ksoap2.SoapFault) {
                SoapFault _fault = (SoapFault) _resultVar;
                Exception _ex = new Exception(_fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.FensaLioFinishedWithException(_ex);
                }
            }
            else {
                SoapObject _result = (SoapObject) _resultVar;
                if (_result.getPropertyCount() > 0) {
				SoapObject j0 = (SoapObject) _result.getProperty(0);
					return new VectorTipoHash(j0);
					
				}
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
				e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs only nut; the guard and the delegation with null headers follow the other operations.
     */
    public void recuperarMaquinasClienteNutAsync(final String nut) throws Exception {
        if (this.eventHandler == null)
            throw new Exception("Async Methods Requires IFensaLioEvents");

        recuperarMaquinasClienteNutAsync(nut, null);
    }

    public void recuperarMaquinasClienteNutAsync(final String nut, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, VectorTipoHash>() {
            @Override
            protected void onPreExecute()
            { eventHandler.FensaLioStartedRequest();
			}

			@Override
			protected VectorTipoHash doInBackground(Void... params) {
				return recuperarMaquinasClienteNut(nut, headers);
			}

			@Override
			protected void onPostExecute(VectorTipoHash v) {
				eventHandler.FensaLioEndedRequest();
				if (v != null)
					try {
						eventHandler.FensaLioFinished("recuperarMaquinasClienteNut", v);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}.execute();
	}


    public VectorTipoHash recuperarMaquinasClienteNut(String nut) {
        return recuperarMaquinasClienteNut(nut, null);
    }

    /**
     * Returns a VectorTipoHash wrapping the first response child, or null on a fault, an exception
     * or an empty response; only the empty case sends no callback.
     */
    public VectorTipoHash recuperarMaquinasClienteNut(String nut, final List<HeaderProperty> headers) {
        SoapObject _call = new SoapObject("http://tempuri.org/", "recuperarMaquinasClienteNut");
        
			_call.addProperty("nut", nut);
                        
        SoapSerializationEnvelope _envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        _envelope.implicitTypes = true;
        _envelope.dotNet = true;
        _envelope.setOutputSoapObject(_call);

        HttpTransportSE _transport = new HttpTransportSE(url, timeOut);

        try {

            if (headers != null) {
                _transport.call("http://tempuri.org/recuperarMaquinasClienteNut", _envelope, headers);
            } else {
                _transport.call("http://tempuri.org/recuperarMaquinasClienteNut", _envelope);
            }

            Object _resultVar = _envelope.bodyIn;

            if (_resultVar instanceof org.ksoap2.SoapFault) {
                SoapFault _fault = (SoapFault) _resultVar;
                Exception _ex = new Exception(_fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.FensaLioFinishedWithException(_ex);
                }
            }
            else {
                SoapObject _result = (SoapObject) _resultVar;
                if (_result.getPropertyCount() > 0) {
				SoapObject j0 = (SoapObject) _result.getProperty(0);
					return new VectorTipoHash(j0);
					
				}
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.FensaLioFinishedWithException(e);
            }
				e.printStackTrace();
        }
        return null;
    }
}
