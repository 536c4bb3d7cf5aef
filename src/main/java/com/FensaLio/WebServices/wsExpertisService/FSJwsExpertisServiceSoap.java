/*
 * Calls a SOAP 1.1 web service. Each working operation builds a request element from its string
 * arguments in a fixed order, sends it over HTTP or HTTPS depending on the url scheme, and maps
 * one named element of the reply onto a typed response object. Every synchronous operation gives
 * execute an anonymous FSJIWcfMethod. execute calls CreateSoapEnvelope, sends the envelope through
 * createTransport and sendRequest, throws on a SoapFault body, and otherwise passes the body to
 * ProcessResult, which usually calls getResult. Each ...Async variant runs its synchronous twin
 * inside an AsyncTask that starts at once and reports Starting and Completed to the shared
 * callback. The url, timeOut, enableLogging and httpHeaders fields are read again on every call,
 * so a change applies to the next request.
 */
package com.FensaLio.WebServices.wsExpertisService;

import android.os.AsyncTask;
import android.util.Log;

import com.obrinia.exksoap2.transport.AdvancedHttpTransportSE;
import com.obrinia.exksoap2.transport.AdvancedHttpsTransportSE;
import com.obrinia.exksoap2.ws_specifications.profile.WS_Profile;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.Transport;

public class FSJwsExpertisServiceSoap {

    /**
     * Default endpoint, which the two- and three-argument constructors replace. createTransport
     * parses this value again for each request, so assigning a new url affects the next call
     * rather than any call already running.
     */
    String url = "http://central.backend.example/wsExpertis/wsExpertisService.asmx";
    /**
     * Given unchanged to whichever transport createTransport builds. The default of 60000
     * milliseconds is one minute unless the three-argument constructor sets another value.
     */
    int timeOut = 60000;
    /**
     * Gets or sets a value indicating whether the fensalio library should log
     * header and payload of the soap request
     */
    public boolean enableLogging;
    /**
     * Extra HTTP headers for every request. sendRequest hands this same list object to the
     * transport on each call, so a header added here applies to all later synchronous and
     * asynchronous operations until it is removed.
     */
    public List<HeaderProperty> httpHeaders = new ArrayList<HeaderProperty>();

    /**
     * Builds a new transport for each request from the current url. An https scheme, matched
     * without regard to case, is split into host, port and path for the HTTPS transport. Any other
     * scheme gives the whole url string to the plain HTTP transport. A url that URI cannot parse
     * yields null.
     */
    protected Transport createTransport(){
        try{
            // Parsing happens here rather than in the constructors, so the url is checked only
            // when a request is about to be sent.
            URI uri = new URI(this.url);
            // equalsIgnoreCase accepts "HTTPS" and "Https" as well as "https", so any mix of case
            // selects the HTTPS transport.
            if (uri.getScheme().equalsIgnoreCase("https")) {
                // For an https url without an explicit port, getPort returns -1, so the default
                // HTTPS port 443 is used. A url that names a port, for example 8443, keeps that
                // port because the value is greater than zero.
                int port = uri.getPort() > 0 ? uri.getPort() : 443;
                // Only host, port and path reach the HTTPS transport. URI.getPath leaves out any
                // query string or fragment, so those parts of the url are not sent on this branch.
                return new AdvancedHttpsTransportSE(uri.getHost(), port, uri.getPath(), this.timeOut);
            }
            else
            {
                // The HTTP transport gets the url string as written, query string included,
                // together with the same timeout as the HTTPS branch.
                return new AdvancedHttpTransportSE(this.url, this.timeOut);
            }
        }
        catch(URISyntaxException e){
            return null;
        }
    }
    
    /**
     * Gives every request a fresh SOAP 1.1 envelope. Each operation's CreateSoapEnvelope calls
     * this method, so a subclass can override it to change envelope settings for every operation
     * at once without touching them one by one.
     */
    protected FSJExtendedSoapSerializationEnvelope createEnvelope(){
        return new FSJExtendedSoapSerializationEnvelope(FSJExtendedSoapSerializationEnvelope.VER11);
    }
    
    /**
     * Chooses the call by the transport's runtime type. Only an AdvancedHttpTransportSE takes the
     * first branch. Every other Transport is cast to AdvancedHttpsTransportSE, so the argument
     * must be one of the two types createTransport builds. The parsed reply is read later from the
     * envelope, and execute does not use the returned list.
     */
    protected List sendRequest(String methodName, FSJExtendedSoapSerializationEnvelope envelope, Transport transport, WS_Profile wsProfile) throws Exception{
        // Both branches pass the same arguments: the SOAP action, the envelope, the shared
        // httpHeaders list, a null argument and the caller's WS_Profile. Only the receiver's type
        // differs.
        if (transport instanceof AdvancedHttpTransportSE)
            return ((AdvancedHttpTransportSE)transport).call(methodName, envelope, this.httpHeaders, null, wsProfile);
        else
            return ((AdvancedHttpsTransportSE)transport).call(methodName, envelope, this.httpHeaders, null, wsProfile);
    }

    /**
     * Finds the element named resultName in a parsed reply body and converts it to destObj through
     * the envelope. Three shapes are accepted: a SoapPrimitive whose own name matches, a
     * SoapObject with a child property of that name, or a SoapObject whose own name matches. Every
     * other case, including a null source or a primitive with a different name, returns null
     * rather than throwing.
     */
    Object getResult(Class destObj, Object source, String resultName, FSJExtendedSoapSerializationEnvelope __envelope) throws Exception{
        // An empty reply body gives null, and each operation hands that null to its caller without
        // further checks.
        if (source == null)
        {
            return null;
        }
        // A bare primitive body is converted only when its element name equals resultName. For
        // crearCupon, a primitive named crearCuponResult becomes a String. A primitive with any
        // other name falls through to the null at the end.
        if (source instanceof SoapPrimitive)
        {
            // The cast is safe because the instanceof test above selected this branch.
            SoapPrimitive soap = (SoapPrimitive)source;
            // The name is compared with equals, so case must match exactly: a primitive named
            // "CheckVATResult" would not match "checkVATResult".
            if (soap.getName().equals(resultName) )
            {
                Object instance =  __envelope.get(source, destObj, false);
                return instance;
            }
        }
        else
        {
            // Every body that is not a primitive is treated as a SoapObject. The child lookup
            // comes before the test on the object's own name, so a response wrapper that contains
            // checkVATResult converts that child and not the wrapper.
            SoapObject soap = (SoapObject)source;
            // hasProperty is checked before getProperty, so a missing child goes to the name test
            // below instead of being read.
            if (soap.hasProperty(resultName))
            {
                Object j =  soap.getProperty(resultName);
                // A result property that exists but holds null maps straight to null, and the
                // envelope conversion is never called for it.
                if (j == null)
                {
                    return null;
                }
                // The child property, not the whole body, is converted to destObj. The same flag
                // is passed on all three conversion paths.
                Object instance =  __envelope.get(j, destObj, false);
                return instance;
            }
            else if(soap.getName().equals(resultName))
            {
                // Fallback for a body that carries the result name itself. For example, a
                // SoapObject named loginResult with no child of that name is converted as a whole.
                Object instance =  __envelope.get(source, destObj, false);                
                return instance;
            }

        }
        // Reached when a primitive's name differs from resultName, or when a SoapObject neither
        // has the property nor carries the name itself.
        return null;
    }

    /**
     * Receiver for the asynchronous operations. executeAsync calls Starting on it before the work
     * and Completed after, so it must be set through a constructor before any ...Async method is
     * used.
     */
    FSJIServiceEvents callback;

    /**
     * Leaves callback unset and keeps the default url and timeout, which suits code that calls
     * only the blocking operations.
     */
    public FSJwsExpertisServiceSoap() {
    }

    /**
     * callback recibe los eventos del servicio
     */
    public FSJwsExpertisServiceSoap(FSJIServiceEvents callback) {
        // Only the event receiver is set here. The url and timeout keep their field defaults.
        this.callback = callback;
    }

    /**
     * callback recibe los eventos del servicio
     * @param callback
     * @param url es la url del servicio Wcf
     */
    public FSJwsExpertisServiceSoap(FSJIServiceEvents callback, String url) {
        this.callback = callback;
        // The url is stored as given. It is parsed in createTransport for each request, not here.
        this.url = url;
    }

    /**
     * callback recibe los eventos del servicio
     * @param callback
     * @param url es la url del servicio Wcf
     * @param timeOut es el tiempo maximo en ms para establecer una conexión con el servidor
     */
    public FSJwsExpertisServiceSoap(FSJIServiceEvents callback, String url, int timeOut) {
        this.callback = callback;
        this.url = url;
        // The three values stay in these fields and are read again on every request, so later
        // assignments to url or timeOut still take effect.
        this.timeOut = timeOut;
    }

    /**
     * Sends checkVAT with pais and then cif, and blocks the calling thread until the reply
     * arrives. Returns the checkVATResult element converted to FSJArrayOfTipoVAT, or null when
     * getResult finds no such element. A SOAP fault is thrown from execute, not returned, so
     * callers must handle Exception.
     */
    public FSJArrayOfTipoVAT checkVAT (
        final String pais,
        final String cif) throws Exception {

        // A default WS_Profile is created for each call and passed through execute to sendRequest
        // unchanged. No profile state is shared between calls.
        WS_Profile __wsProfile = new WS_Profile();
        // execute calls CreateSoapEnvelope before sending, and calls ProcessResult only after a
        // reply that is not a fault. The outer cast holds because ProcessResult returns either
        // null or the value it has already cast to this type.
        return (FSJArrayOfTipoVAT) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                // createEnvelope is called inside the callback, so each attempt builds its own
                // envelope and never reuses an earlier request.
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // The request element takes the operation's name in the shared request namespace.
                // The SOAP action passed to execute is that same namespace followed by the same
                // name, and the two must agree.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "checkVAT");
                // The request object is attached to the envelope first; its properties are filled
                // in below.
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "pais";
                // For a non-null argument the declared type comes from its runtime class, which is
                // String for these parameters. A null argument has no class to ask for, so the
                // string type is set explicitly and both cases declare a string.
                if (pais == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = pais.getClass();
                // A null argument is sent as the SoapPrimitive.NullSkip marker instead of a bare
                // null value. addProperty is still called, so the parameter keeps its place in the
                // sequence.
                __info.setValue(pais != null ? pais : SoapPrimitive.NullSkip);
                // Properties are appended in the order of these calls, so pais always comes before
                // cif in the request body whatever order the caller thinks of them in.
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "cif";
                if (cif == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = cif.getClass();
                // Same null handling as pais. For example, checkVAT("ES", null) sends pais as a
                // string value and cif as the NullSkip marker.
                __info.setValue(cif != null ? cif : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            // Called only when bodyIn is not a SoapFault. Whatever it returns becomes checkVAT's
            // return value.
            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The reply element looked up is checkVATResult. If the name differs on either
                // side, getResult returns null instead of failing, so a mismatch shows up as a
                // null result.
                FSJArrayOfTipoVAT __retorno = (FSJArrayOfTipoVAT) getResult(FSJArrayOfTipoVAT.class, result , "checkVATResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/checkVAT",__wsProfile);
    }

    /**
     * Runs checkVAT inside an AsyncTask that executeAsync has already started, so the returned
     * task must not be executed again. The outcome, or the exception thrown, reaches
     * callback.Completed as an FSJOperationResult whose MethodName is "checkVAT".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoVAT> > checkVATAsync (
            final String pais,
            final String cif) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoVAT>(){
                public FSJArrayOfTipoVAT Func() throws Exception
                {
                    // Runs on the background thread. pais and cif are final locals captured when
                    // checkVATAsync was called, so later changes by the caller cannot affect the
                    // request.
                    return checkVAT(pais, cif);
                }
            },"checkVAT"
            );
    }


    /**
     * Sends a registration request of fifteen string fields in exactly this parameter order.
     * Returns solicitudAltaResult as FSJArrayOfTipoHash. Any field may be null; it then travels as
     * the NullSkip marker with a string type, so the server still receives all fifteen elements in
     * sequence.
     */
    public FSJArrayOfTipoHash solicitudAlta (
        final String nombre,
        final String nif,
        final String direccion,
        final String poblacion,
        final String provincia,
        final String codpostal,
        final String telefono,
        final String email,
        final String clave,
        final String distribuidor,
        final String idPais,
        final String urlWeb,
        final String iae,
        final String cifIntra,
        final String envioNewletter) throws Exception {

        // The profile is new for this call only, like in every other operation.
        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoHash) this.execute(new FSJIWcfMethod () {

            // Builds the largest request in the class. Each of the fifteen blocks below repeats
            // the same steps: namespace, element name, type and value, then append.
            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // The request element solicitudAlta holds all fifteen fields as direct children.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "solicitudAlta");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "nombre";
                // To change the field list, add or remove a complete block, keeping the element
                // name string and the Java parameter in step. Otherwise a field may be sent under
                // the wrong name or left out.
                if (nombre == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = nombre.getClass();
                __info.setValue(nombre != null ? nombre : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "nif";
                if (nif == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = nif.getClass();
                // nif is the second child element; position follows the order of the addProperty
                // calls, not the order of the Java parameter list.
                __info.setValue(nif != null ? nif : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "direccion";
                if (direccion == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = direccion.getClass();
                __info.setValue(direccion != null ? direccion : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "poblacion";
                if (poblacion == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = poblacion.getClass();
                __info.setValue(poblacion != null ? poblacion : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "provincia";
                if (provincia == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = provincia.getClass();
                __info.setValue(provincia != null ? provincia : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                // The element name codpostal is written in lower case. The server receives this
                // string, not the Java parameter name.
                __info.name = "codpostal";
                if (codpostal == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = codpostal.getClass();
                __info.setValue(codpostal != null ? codpostal : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "telefono";
                if (telefono == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = telefono.getClass();
                __info.setValue(telefono != null ? telefono : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "email";
                if (email == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = email.getClass();
                __info.setValue(email != null ? email : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                // clave is sent as a plain string element like every other field. With
                // enableLogging on, execute writes it into the logged request dump along with the
                // rest of the envelope.
                __info.name = "clave";
                if (clave == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = clave.getClass();
                __info.setValue(clave != null ? clave : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                // distribuidor is the tenth element here. In login, recuperarDatosAcceso and other
                // operations the same name is sent as a separate parameter.
                __info.name = "distribuidor";
                if (distribuidor == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = distribuidor.getClass();
                __info.setValue(distribuidor != null ? distribuidor : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idPais";
                if (idPais == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idPais.getClass();
                __info.setValue(idPais != null ? idPais : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "urlWeb";
                if (urlWeb == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = urlWeb.getClass();
                __info.setValue(urlWeb != null ? urlWeb : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "iae";
                if (iae == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = iae.getClass();
                __info.setValue(iae != null ? iae : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "cifIntra";
                if (cifIntra == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = cifIntra.getClass();
                __info.setValue(cifIntra != null ? cifIntra : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                // The element name is taken from this literal string, so its exact spelling,
                // envioNewletter, is what the server receives, whatever the Java parameter is
                // called.
                __info.name = "envioNewletter";
                if (envioNewletter == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = envioNewletter.getClass();
                __info.setValue(envioNewletter != null ? envioNewletter : SoapPrimitive.NullSkip);
                // The last append. After it, the request holds fifteen children in the order they
                // were added.
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // Reads solicitudAltaResult from the reply. A reply without that element, for
                // example one whose body is named differently, yields null rather than an
                // exception.
                FSJArrayOfTipoHash __retorno = (FSJArrayOfTipoHash) getResult(FSJArrayOfTipoHash.class, result , "solicitudAltaResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/solicitudAlta",__wsProfile);
    }

    /**
     * Starts the registration on a background task. Every one of the fifteen arguments is captured
     * as a final local before the task runs.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoHash> > solicitudAltaAsync (
            final String nombre,
            final String nif,
            final String direccion,
            final String poblacion,
            final String provincia,
            final String codpostal,
            final String telefono,
            final String email,
            final String clave,
            final String distribuidor,
            final String idPais,
            final String urlWeb,
            final String iae,
            final String cifIntra,
            final String envioNewletter) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoHash>(){
                public FSJArrayOfTipoHash Func() throws Exception
                {
                    // The arguments are passed in the same order as the solicitudAlta signature.
                    // Since all fifteen are Strings, swapping two of them would still compile and
                    // would send the values under the wrong element names.
                    return solicitudAlta(nombre, nif, direccion, poblacion, provincia, codpostal, telefono, email, clave, distribuidor, idPais, urlWeb, iae, cifIntra, envioNewletter);
                }
            },"solicitudAlta"
            );
    }


    /**
     * Sends usuario, clave and distribuidor in that order and returns loginResult as
     * FSJArrayOfTipoUsuario. No result is kept in this object, so the caller must hold on to
     * whatever the reply carries for later calls.
     */
    public FSJArrayOfTipoUsuario login (
        final String usuario,
        final String clave,
        final String distribuidor) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoUsuario) this.execute(new FSJIWcfMethod () {

            // Three parameters, appended in the order usuario, clave, distribuidor.
            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // The request element is named login; execute sends it under the matching SOAP
                // action.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "login");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "usuario";
                // A null usuario still produces an element, declared as a string and holding the
                // NullSkip marker.
                if (usuario == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = usuario.getClass();
                __info.setValue(usuario != null ? usuario : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "clave";
                if (clave == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = clave.getClass();
                // With enableLogging on, this credential appears in the request dump that execute
                // writes to the log.
                __info.setValue(clave != null ? clave : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "distribuidor";
                if (distribuidor == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = distribuidor.getClass();
                // distribuidor is the third and last element of the login request.
                __info.setValue(distribuidor != null ? distribuidor : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // Looks up loginResult first as a child of the body and then as the body's own
                // name, using the order set in getResult.
                FSJArrayOfTipoUsuario __retorno = (FSJArrayOfTipoUsuario) getResult(FSJArrayOfTipoUsuario.class, result , "loginResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/login",__wsProfile);
    }

    /**
     * Asynchronous login. Completed receives an FSJOperationResult with MethodName "login",
     * holding either the user array or the exception.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoUsuario> > loginAsync (
            final String usuario,
            final String clave,
            final String distribuidor) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoUsuario>(){
                public FSJArrayOfTipoUsuario Func() throws Exception
                {
                    // The captured credentials are passed in the same order as the blocking login
                    // signature.
                    return login(usuario, clave, distribuidor);
                }
            },"login"
            );
    }


    /**
     * Sends the single idOrigen value and returns recuperarDatosEmpresaResult converted to
     * FSJArrayOfClTipoEmpresa, or null when the reply lacks that element.
     */
    public FSJArrayOfClTipoEmpresa recuperarDatosEmpresa (
        final String idOrigen) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfClTipoEmpresa) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                // A fresh envelope for each call; nothing from an earlier request is carried over.
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "recuperarDatosEmpresa");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idOrigen";
                // With a null idOrigen the request still contains one child element, typed as a
                // string and holding the NullSkip marker.
                if (idOrigen == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idOrigen.getClass();
                __info.setValue(idOrigen != null ? idOrigen : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // getResult first looks for a child named recuperarDatosEmpresaResult. A present
                // but null child gives null straight away.
                FSJArrayOfClTipoEmpresa __retorno = (FSJArrayOfClTipoEmpresa) getResult(FSJArrayOfClTipoEmpresa.class, result , "recuperarDatosEmpresaResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/recuperarDatosEmpresa",__wsProfile);
    }

    /**
     * Background version of recuperarDatosEmpresa. The call starts as soon as this method returns
     * the task.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfClTipoEmpresa> > recuperarDatosEmpresaAsync (
            final String idOrigen) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfClTipoEmpresa>(){
                public FSJArrayOfClTipoEmpresa Func() throws Exception
                {
                    // idOrigen is read from the captured final parameter when the worker thread
                    // runs.
                    return recuperarDatosEmpresa(idOrigen);
                }
            },"recuperarDatosEmpresa"
            );
    }


    /**
     * Sends codigo and returns buscarTiendasResult as FSJArrayOfTipoHash. A fault from the server
     * is thrown by execute, and a missing result element gives null.
     */
    public FSJArrayOfTipoHash buscarTiendas (
        final String codigo) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoHash) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // The request element buscarTiendas has a single child, codigo.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "buscarTiendas");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "codigo";
                // The null check picks the declared type; the value line below picks between the
                // argument and the NullSkip marker.
                if (codigo == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = codigo.getClass();
                __info.setValue(codigo != null ? codigo : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // Reply conversion uses the same FSJArrayOfTipoHash type as several other
                // operations; only the element name looked up here differs.
                FSJArrayOfTipoHash __retorno = (FSJArrayOfTipoHash) getResult(FSJArrayOfTipoHash.class, result , "buscarTiendasResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/buscarTiendas",__wsProfile);
    }

    /**
     * Runs buscarTiendas off the calling thread. Completed receives MethodName "buscarTiendas".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoHash> > buscarTiendasAsync (
            final String codigo) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoHash>(){
                public FSJArrayOfTipoHash Func() throws Exception
                {
                    return buscarTiendas(codigo);
                }
            },"buscarTiendas"
            );
    }


    /**
     * Sends email and distribuidor in that order and returns recuperarDatosAccesoResult as
     * FSJArrayOfTipoHash.
     */
    public FSJArrayOfTipoHash recuperarDatosAcceso (
        final String email,
        final String distribuidor) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoHash) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A two-child request: email first, then distribuidor.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "recuperarDatosAcceso");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "email";
                // A null email is typed as a string and sent as the NullSkip marker, so the second
                // element still follows it.
                if (email == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = email.getClass();
                __info.setValue(email != null ? email : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "distribuidor";
                // distribuidor is always added after email, as in darBajaNewsletter and
                // darBajaEstadoPedidoEmail.
                if (distribuidor == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = distribuidor.getClass();
                __info.setValue(distribuidor != null ? distribuidor : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The element name looked up must end in Result and match the operation, here
                // recuperarDatosAccesoResult.
                FSJArrayOfTipoHash __retorno = (FSJArrayOfTipoHash) getResult(FSJArrayOfTipoHash.class, result , "recuperarDatosAccesoResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/recuperarDatosAcceso",__wsProfile);
    }

    /**
     * Background version. The two captured strings go to recuperarDatosAcceso in their original
     * order.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoHash> > recuperarDatosAccesoAsync (
            final String email,
            final String distribuidor) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoHash>(){
                public FSJArrayOfTipoHash Func() throws Exception
                {
                    return recuperarDatosAcceso(email, distribuidor);
                }
            },"recuperarDatosAcceso"
            );
    }


    /**
     * Sends idCliente and returns darAltaNewsletterResult as FSJArrayOfTipoHash. The newsletter
     * state is held by the server; this client stores nothing.
     */
    public FSJArrayOfTipoHash darAltaNewsletter (
        final String idCliente) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoHash) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // The request element darAltaNewsletter carries only idCliente.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "darAltaNewsletter");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idCliente";
                // One block for one parameter; the steps match the multi-parameter operations.
                if (idCliente == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idCliente.getClass();
                __info.setValue(idCliente != null ? idCliente : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // A SoapPrimitive body would be accepted only if its own name were
                // darAltaNewsletterResult; otherwise getResult returns null.
                FSJArrayOfTipoHash __retorno = (FSJArrayOfTipoHash) getResult(FSJArrayOfTipoHash.class, result , "darAltaNewsletterResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/darAltaNewsletter",__wsProfile);
    }

    /**
     * Asynchronous darAltaNewsletter, reported to the callback under the name "darAltaNewsletter".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoHash> > darAltaNewsletterAsync (
            final String idCliente) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoHash>(){
                public FSJArrayOfTipoHash Func() throws Exception
                {
                    return darAltaNewsletter(idCliente);
                }
            },"darAltaNewsletter"
            );
    }


    /**
     * Sends email and distribuidor and returns darBajaNewsletterResult as FSJArrayOfTipoHash.
     * Unlike darAltaNewsletter, it identifies the subscriber by email and distributor rather than
     * by client id.
     */
    public FSJArrayOfTipoHash darBajaNewsletter (
        final String email,
        final String distribuidor) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoHash) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A two-child request element named darBajaNewsletter.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "darBajaNewsletter");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "email";
                // Element order is email, then distribuidor.
                if (email == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = email.getClass();
                __info.setValue(email != null ? email : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "distribuidor";
                if (distribuidor == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = distribuidor.getClass();
                __info.setValue(distribuidor != null ? distribuidor : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The reply is converted to FSJArrayOfTipoHash, the same type darAltaNewsletter
                // uses.
                FSJArrayOfTipoHash __retorno = (FSJArrayOfTipoHash) getResult(FSJArrayOfTipoHash.class, result , "darBajaNewsletterResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/darBajaNewsletter",__wsProfile);
    }

    /**
     * Background version. The parameter order matches the blocking method.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoHash> > darBajaNewsletterAsync (
            final String email,
            final String distribuidor) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoHash>(){
                public FSJArrayOfTipoHash Func() throws Exception
                {
                    return darBajaNewsletter(email, distribuidor);
                }
            },"darBajaNewsletter"
            );
    }


    /**
     * Sends idCliente and returns darAltaEstadoPedidoResult as FSJArrayOfTipoHash.
     */
    public FSJArrayOfTipoHash darAltaEstadoPedido (
        final String idCliente) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoHash) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // The request element darAltaEstadoPedido has the single child idCliente.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "darAltaEstadoPedido");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idCliente";
                // A null idCliente becomes a string-typed NullSkip element.
                if (idCliente == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idCliente.getClass();
                __info.setValue(idCliente != null ? idCliente : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // getResult tries the child property first, then the body's own name, and returns
                // null if neither matches.
                FSJArrayOfTipoHash __retorno = (FSJArrayOfTipoHash) getResult(FSJArrayOfTipoHash.class, result , "darAltaEstadoPedidoResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/darAltaEstadoPedido",__wsProfile);
    }

    /**
     * Asynchronous darAltaEstadoPedido with MethodName "darAltaEstadoPedido".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoHash> > darAltaEstadoPedidoAsync (
            final String idCliente) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoHash>(){
                public FSJArrayOfTipoHash Func() throws Exception
                {
                    return darAltaEstadoPedido(idCliente);
                }
            },"darAltaEstadoPedido"
            );
    }


    /**
     * Sends idCliente and returns darBajaEstadoPedidoResult as FSJArrayOfTipoHash; the request
     * shape is the same as darAltaEstadoPedido's.
     */
    public FSJArrayOfTipoHash darBajaEstadoPedido (
        final String idCliente) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoHash) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // Only the operation name, and with it the SOAP action and the result element,
                // differs from darAltaEstadoPedido.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "darBajaEstadoPedido");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idCliente";
                if (idCliente == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idCliente.getClass();
                __info.setValue(idCliente != null ? idCliente : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The element looked up is darBajaEstadoPedidoResult.
                FSJArrayOfTipoHash __retorno = (FSJArrayOfTipoHash) getResult(FSJArrayOfTipoHash.class, result , "darBajaEstadoPedidoResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/darBajaEstadoPedido",__wsProfile);
    }

    /**
     * Background version. The captured idCliente is passed on unchanged.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoHash> > darBajaEstadoPedidoAsync (
            final String idCliente) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoHash>(){
                public FSJArrayOfTipoHash Func() throws Exception
                {
                    return darBajaEstadoPedido(idCliente);
                }
            },"darBajaEstadoPedido"
            );
    }


    /**
     * Sends email and distribuidor and returns darBajaEstadoPedidoEmailResult as
     * FSJArrayOfTipoHash. This is the email-keyed counterpart of darBajaEstadoPedido.
     */
    public FSJArrayOfTipoHash darBajaEstadoPedidoEmail (
        final String email,
        final String distribuidor) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoHash) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A two-child request: email, then distribuidor.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "darBajaEstadoPedidoEmail");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "email";
                // Null handling is the same as elsewhere: string type and NullSkip value.
                if (email == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = email.getClass();
                __info.setValue(email != null ? email : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "distribuidor";
                if (distribuidor == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = distribuidor.getClass();
                __info.setValue(distribuidor != null ? distribuidor : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The result element name includes the Email suffix, matching the request element.
                FSJArrayOfTipoHash __retorno = (FSJArrayOfTipoHash) getResult(FSJArrayOfTipoHash.class, result , "darBajaEstadoPedidoEmailResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/darBajaEstadoPedidoEmail",__wsProfile);
    }

    /**
     * Asynchronous darBajaEstadoPedidoEmail, reported under its own method name.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoHash> > darBajaEstadoPedidoEmailAsync (
            final String email,
            final String distribuidor) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoHash>(){
                public FSJArrayOfTipoHash Func() throws Exception
                {
                    return darBajaEstadoPedidoEmail(email, distribuidor);
                }
            },"darBajaEstadoPedidoEmail"
            );
    }


    /**
     * Sends distribuidor and returns listadoClientesNewsletterResult as
     * FSJArrayOfClTipoEnvioNewsletter, a list type used by no other operation here.
     */
    public FSJArrayOfClTipoEnvioNewsletter listadoClientesNewsletter (
        final String distribuidor) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfClTipoEnvioNewsletter) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // The request element listadoClientesNewsletter has the one child distribuidor.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "listadoClientesNewsletter");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "distribuidor";
                // A null distribuidor still sends one string-typed element holding NullSkip.
                if (distribuidor == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = distribuidor.getClass();
                __info.setValue(distribuidor != null ? distribuidor : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The conversion target is FSJArrayOfClTipoEnvioNewsletter, so the cast on the
                // return line matches the requested class.
                FSJArrayOfClTipoEnvioNewsletter __retorno = (FSJArrayOfClTipoEnvioNewsletter) getResult(FSJArrayOfClTipoEnvioNewsletter.class, result , "listadoClientesNewsletterResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/listadoClientesNewsletter",__wsProfile);
    }

    /**
     * Background version, reported to Completed as "listadoClientesNewsletter".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfClTipoEnvioNewsletter> > listadoClientesNewsletterAsync (
            final String distribuidor) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfClTipoEnvioNewsletter>(){
                public FSJArrayOfClTipoEnvioNewsletter Func() throws Exception
                {
                    return listadoClientesNewsletter(distribuidor);
                }
            },"listadoClientesNewsletter"
            );
    }


    /**
     * Sends recuperarDescargas with no parameters and returns recuperarDescargasResult as
     * FSJArrayOfTipoHash.
     */
    public FSJArrayOfTipoHash recuperarDescargas () throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoHash) this.execute(new FSJIWcfMethod () {

            // The request element is attached with no children, since the operation takes no
            // arguments.
            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "recuperarDescargas");
                // No PropertyInfo is built, so the envelope goes out as soon as the empty request
                // is attached.
                __envelope.setOutputSoapObject(__soapReq);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // Even with an empty request, the reply is read by the usual result-element
                // lookup.
                FSJArrayOfTipoHash __retorno = (FSJArrayOfTipoHash) getResult(FSJArrayOfTipoHash.class, result , "recuperarDescargasResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/recuperarDescargas",__wsProfile);
    }

    /**
     * Takes no arguments. The background task only calls recuperarDescargas and reports under that
     * name.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoHash> > recuperarDescargasAsync () {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoHash>(){
                public FSJArrayOfTipoHash Func() throws Exception
                {
                    return recuperarDescargas();
                }
            },"recuperarDescargas"
            );
    }


    /**
     * Sends idDescarga and returns recuperarLinksDescargaResult as FSJArrayOfClTipoLinkDescarga.
     */
    public FSJArrayOfClTipoLinkDescarga recuperarLinksDescarga (
        final String idDescarga) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfClTipoLinkDescarga) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // The request element recuperarLinksDescarga has the single child idDescarga.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "recuperarLinksDescarga");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idDescarga";
                // A null idDescarga is sent as a string-typed NullSkip element.
                if (idDescarga == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idDescarga.getClass();
                __info.setValue(idDescarga != null ? idDescarga : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // Converted to the same link array type that recuperarLinksDescargaDistribuidor
                // returns.
                FSJArrayOfClTipoLinkDescarga __retorno = (FSJArrayOfClTipoLinkDescarga) getResult(FSJArrayOfClTipoLinkDescarga.class, result , "recuperarLinksDescargaResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/recuperarLinksDescarga",__wsProfile);
    }

    /**
     * Asynchronous recuperarLinksDescarga, delivered to Completed with MethodName
     * "recuperarLinksDescarga".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfClTipoLinkDescarga> > recuperarLinksDescargaAsync (
            final String idDescarga) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfClTipoLinkDescarga>(){
                public FSJArrayOfClTipoLinkDescarga Func() throws Exception
                {
                    return recuperarLinksDescarga(idDescarga);
                }
            },"recuperarLinksDescarga"
            );
    }


    /**
     * Sends idDescarga and idDistribuidor in that order and returns
     * recuperarLinksDescargaDistribuidorResult as FSJArrayOfClTipoLinkDescarga. It adds a
     * distributor filter to recuperarLinksDescarga.
     */
    public FSJArrayOfClTipoLinkDescarga recuperarLinksDescargaDistribuidor (
        final String idDescarga,
        final String idDistribuidor) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfClTipoLinkDescarga) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A two-child request: idDescarga first, idDistribuidor second.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "recuperarLinksDescargaDistribuidor");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idDescarga";
                if (idDescarga == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idDescarga.getClass();
                __info.setValue(idDescarga != null ? idDescarga : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idDistribuidor";
                // idDistribuidor always follows idDescarga, because properties are appended in the
                // order of these blocks.
                if (idDistribuidor == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idDistribuidor.getClass();
                __info.setValue(idDistribuidor != null ? idDistribuidor : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The result element name is the full operation name plus Result, the longest
                // lookup string in this group.
                FSJArrayOfClTipoLinkDescarga __retorno = (FSJArrayOfClTipoLinkDescarga) getResult(FSJArrayOfClTipoLinkDescarga.class, result , "recuperarLinksDescargaDistribuidorResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/recuperarLinksDescargaDistribuidor",__wsProfile);
    }

    /**
     * Background version. Both captured identifiers are passed in their declared order.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfClTipoLinkDescarga> > recuperarLinksDescargaDistribuidorAsync (
            final String idDescarga,
            final String idDistribuidor) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfClTipoLinkDescarga>(){
                public FSJArrayOfClTipoLinkDescarga Func() throws Exception
                {
                    return recuperarLinksDescargaDistribuidor(idDescarga, idDistribuidor);
                }
            },"recuperarLinksDescargaDistribuidor"
            );
    }


    /**
     * Sends idCliente and returns recuperarFacturasClienteResult as FSJArrayOfClTipoFactura, with
     * no date filter.
     */
    public FSJArrayOfClTipoFactura recuperarFacturasCliente (
        final String idCliente) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfClTipoFactura) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // The request element recuperarFacturasCliente has the single child idCliente.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "recuperarFacturasCliente");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idCliente";
                // A null idCliente becomes a string-typed NullSkip element.
                if (idCliente == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idCliente.getClass();
                __info.setValue(idCliente != null ? idCliente : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // Uses the same invoice array type as recuperarFacturasClienteFecha.
                FSJArrayOfClTipoFactura __retorno = (FSJArrayOfClTipoFactura) getResult(FSJArrayOfClTipoFactura.class, result , "recuperarFacturasClienteResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/recuperarFacturasCliente",__wsProfile);
    }

    /**
     * Asynchronous recuperarFacturasCliente, reported as "recuperarFacturasCliente".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfClTipoFactura> > recuperarFacturasClienteAsync (
            final String idCliente) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfClTipoFactura>(){
                public FSJArrayOfClTipoFactura Func() throws Exception
                {
                    return recuperarFacturasCliente(idCliente);
                }
            },"recuperarFacturasCliente"
            );
    }


    /**
     * Sends idCliente, inicio and fin in that order and returns
     * recuperarFacturasClienteFechaResult as FSJArrayOfClTipoFactura. The dates are plain strings;
     * their format is not checked here and is passed through exactly as given.
     */
    public FSJArrayOfClTipoFactura recuperarFacturasClienteFecha (
        final String idCliente,
        final String inicio,
        final String fin) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfClTipoFactura) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A three-child request: idCliente, inicio, fin.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "recuperarFacturasClienteFecha");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idCliente";
                if (idCliente == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idCliente.getClass();
                __info.setValue(idCliente != null ? idCliente : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "inicio";
                // inicio is sent unchanged, so any date formatting must be done by the caller
                // before the call.
                if (inicio == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = inicio.getClass();
                __info.setValue(inicio != null ? inicio : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "fin";
                // fin is the third element. A null fin is sent as NullSkip, like the other
                // parameters.
                if (fin == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = fin.getClass();
                __info.setValue(fin != null ? fin : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The reply converts to the same type as recuperarFacturasCliente; only the result
                // element name differs.
                FSJArrayOfClTipoFactura __retorno = (FSJArrayOfClTipoFactura) getResult(FSJArrayOfClTipoFactura.class, result , "recuperarFacturasClienteFechaResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/recuperarFacturasClienteFecha",__wsProfile);
    }

    /**
     * Background version. The three captured strings are passed in the order client, start, end.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfClTipoFactura> > recuperarFacturasClienteFechaAsync (
            final String idCliente,
            final String inicio,
            final String fin) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfClTipoFactura>(){
                public FSJArrayOfClTipoFactura Func() throws Exception
                {
                    return recuperarFacturasClienteFecha(idCliente, inicio, fin);
                }
            },"recuperarFacturasClienteFecha"
            );
    }


    /**
     * Sends idFactura and idOrigen and returns recuperarCabeceraFacuraResult as
     * FSJArrayOfClTipoCabeceraFactura. The operation name is spelled Facura, and that exact
     * spelling is used for the request element, the SOAP action and the result element.
     */
    public FSJArrayOfClTipoCabeceraFactura recuperarCabeceraFacura (
        final String idFactura,
        final String idOrigen) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfClTipoCabeceraFactura) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // The request element name uses the same spelling as the method name.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "recuperarCabeceraFacura");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idFactura";
                // idFactura comes first and idOrigen second, an order shared by all the
                // invoice-detail operations below.
                if (idFactura == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idFactura.getClass();
                __info.setValue(idFactura != null ? idFactura : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idOrigen";
                if (idOrigen == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idOrigen.getClass();
                __info.setValue(idOrigen != null ? idOrigen : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // Looks up recuperarCabeceraFacuraResult with the same Facura spelling as the
                // request.
                FSJArrayOfClTipoCabeceraFactura __retorno = (FSJArrayOfClTipoCabeceraFactura) getResult(FSJArrayOfClTipoCabeceraFactura.class, result , "recuperarCabeceraFacuraResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/recuperarCabeceraFacura",__wsProfile);
    }

    /**
     * Asynchronous invoice header lookup, reported under "recuperarCabeceraFacura".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfClTipoCabeceraFactura> > recuperarCabeceraFacuraAsync (
            final String idFactura,
            final String idOrigen) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfClTipoCabeceraFactura>(){
                public FSJArrayOfClTipoCabeceraFactura Func() throws Exception
                {
                    return recuperarCabeceraFacura(idFactura, idOrigen);
                }
            },"recuperarCabeceraFacura"
            );
    }


    /**
     * Sends idFactura and idOrigen and returns recuperarLineasFacturaVentaResult as
     * FSJArrayOfClTipoLineasFacturaVenta.
     */
    public FSJArrayOfClTipoLineasFacturaVenta recuperarLineasFacturaVenta (
        final String idFactura,
        final String idOrigen) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfClTipoLineasFacturaVenta) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A two-child request element with the same parameters as the header lookup.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "recuperarLineasFacturaVenta");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idFactura";
                // A null idFactura is sent as a string-typed NullSkip element, and idOrigen still
                // follows it.
                if (idFactura == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idFactura.getClass();
                __info.setValue(idFactura != null ? idFactura : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idOrigen";
                if (idOrigen == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idOrigen.getClass();
                __info.setValue(idOrigen != null ? idOrigen : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The conversion target is the sales-line array type.
                FSJArrayOfClTipoLineasFacturaVenta __retorno = (FSJArrayOfClTipoLineasFacturaVenta) getResult(FSJArrayOfClTipoLineasFacturaVenta.class, result , "recuperarLineasFacturaVentaResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/recuperarLineasFacturaVenta",__wsProfile);
    }

    /**
     * Background version; the callback receives MethodName "recuperarLineasFacturaVenta".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfClTipoLineasFacturaVenta> > recuperarLineasFacturaVentaAsync (
            final String idFactura,
            final String idOrigen) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfClTipoLineasFacturaVenta>(){
                public FSJArrayOfClTipoLineasFacturaVenta Func() throws Exception
                {
                    return recuperarLineasFacturaVenta(idFactura, idOrigen);
                }
            },"recuperarLineasFacturaVenta"
            );
    }


    /**
     * Sends idFactura and idOrigen and returns recuperarLineaFacuraDirectaResult as
     * FSJArrayOfClTipoLineasFacturaDirecta. As with the header lookup, the Facura spelling runs
     * through the request and result names.
     */
    public FSJArrayOfClTipoLineasFacturaDirecta recuperarLineaFacuraDirecta (
        final String idFactura,
        final String idOrigen) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfClTipoLineasFacturaDirecta) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // The request element name matches the method name character for character.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "recuperarLineaFacuraDirecta");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idFactura";
                // Parameters follow the shared order: idFactura, then idOrigen.
                if (idFactura == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idFactura.getClass();
                __info.setValue(idFactura != null ? idFactura : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idOrigen";
                if (idOrigen == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idOrigen.getClass();
                __info.setValue(idOrigen != null ? idOrigen : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The result element name carries the same spelling as the request element.
                FSJArrayOfClTipoLineasFacturaDirecta __retorno = (FSJArrayOfClTipoLineasFacturaDirecta) getResult(FSJArrayOfClTipoLineasFacturaDirecta.class, result , "recuperarLineaFacuraDirectaResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/recuperarLineaFacuraDirecta",__wsProfile);
    }

    /**
     * Asynchronous version, reported as "recuperarLineaFacuraDirecta".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfClTipoLineasFacturaDirecta> > recuperarLineaFacuraDirectaAsync (
            final String idFactura,
            final String idOrigen) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfClTipoLineasFacturaDirecta>(){
                public FSJArrayOfClTipoLineasFacturaDirecta Func() throws Exception
                {
                    return recuperarLineaFacuraDirecta(idFactura, idOrigen);
                }
            },"recuperarLineaFacuraDirecta"
            );
    }


    /**
     * Sends idFactura and idOrigen and returns recuperarImporteImpuestosFacturaResult as
     * FSJArrayOfClTipoImportesImpuestosFactura.
     */
    public FSJArrayOfClTipoImportesImpuestosFactura recuperarImporteImpuestosFactura (
        final String idFactura,
        final String idOrigen) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfClTipoImportesImpuestosFactura) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A two-child request element; its layout matches the other invoice-detail
                // operations.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "recuperarImporteImpuestosFactura");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idFactura";
                // A null idFactura still yields an element holding NullSkip.
                if (idFactura == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idFactura.getClass();
                __info.setValue(idFactura != null ? idFactura : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idOrigen";
                if (idOrigen == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idOrigen.getClass();
                __info.setValue(idOrigen != null ? idOrigen : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The reply is converted to the invoice tax-amount array type.
                FSJArrayOfClTipoImportesImpuestosFactura __retorno = (FSJArrayOfClTipoImportesImpuestosFactura) getResult(FSJArrayOfClTipoImportesImpuestosFactura.class, result , "recuperarImporteImpuestosFacturaResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/recuperarImporteImpuestosFactura",__wsProfile);
    }

    /**
     * Background version of the tax-amount lookup.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfClTipoImportesImpuestosFactura> > recuperarImporteImpuestosFacturaAsync (
            final String idFactura,
            final String idOrigen) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfClTipoImportesImpuestosFactura>(){
                public FSJArrayOfClTipoImportesImpuestosFactura Func() throws Exception
                {
                    return recuperarImporteImpuestosFactura(idFactura, idOrigen);
                }
            },"recuperarImporteImpuestosFactura"
            );
    }


    /**
     * Sends idFactura, idOrigen and tipoDocCliente and returns the abrirPdfFacturaResult value as
     * a String. Unlike most operations it reads the reply itself instead of calling getResult.
     */
    public String abrirPdfFactura (
        final String idFactura,
        final String idOrigen,
        final String tipoDocCliente) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (String) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A three-child request: idFactura, idOrigen, tipoDocCliente.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "abrirPdfFactura");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idFactura";
                if (idFactura == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idFactura.getClass();
                __info.setValue(idFactura != null ? idFactura : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idOrigen";
                if (idOrigen == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idOrigen.getClass();
                __info.setValue(idOrigen != null ? idOrigen : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "tipoDocCliente";
                // tipoDocCliente is the third element, after the two identifiers shared with the
                // other invoice operations.
                if (tipoDocCliente == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = tipoDocCliente.getClass();
                __info.setValue(tipoDocCliente != null ? tipoDocCliente : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The body is cast to SoapObject and read by property name, so this operation
                // expects a structured reply containing the result element. It does not accept a
                // bare primitive body the way getResult does.
                Object j = ((SoapObject) result).getProperty("abrirPdfFacturaResult");
                // The primitive test compares classes exactly. A plain SoapPrimitive is turned
                // into text with toString, a String value is returned as is, and any other value,
                // such as a nested SoapObject, gives null.
                if (j != null && j.getClass().equals(SoapPrimitive.class))
                    return ((SoapPrimitive)j).toString();
                else if (j != null && j instanceof String)
                    return (String)j;
                // Also reached when the property's value is null.
                return null;
            }
        },"http://tempuri.org/abrirPdfFactura",__wsProfile);
    }

    /**
     * Asynchronous PDF lookup. Completed receives an FSJOperationResult holding the String or the
     * exception.
     */
    public AsyncTask<Void, Void, FSJOperationResult<String> > abrirPdfFacturaAsync (
            final String idFactura,
            final String idOrigen,
            final String tipoDocCliente) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return abrirPdfFactura(idFactura, idOrigen, tipoDocCliente);
                }
            },"abrirPdfFactura"
            );
    }


    /**
     * Sends idCliente, inicio and fin and returns recuperarComisionesClienteFechaResult as
     * FSJArrayOfClTipoComision. The dates are plain strings passed through unchanged.
     */
    public FSJArrayOfClTipoComision recuperarComisionesClienteFecha (
        final String idCliente,
        final String inicio,
        final String fin) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfClTipoComision) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A three-child request, in the same order as recuperarFacturasClienteFecha.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "recuperarComisionesClienteFecha");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idCliente";
                if (idCliente == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idCliente.getClass();
                __info.setValue(idCliente != null ? idCliente : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "inicio";
                // inicio is sent as given; this class does no parsing or range check on it.
                if (inicio == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = inicio.getClass();
                __info.setValue(inicio != null ? inicio : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "fin";
                if (fin == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = fin.getClass();
                __info.setValue(fin != null ? fin : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The conversion target is the commission array type.
                FSJArrayOfClTipoComision __retorno = (FSJArrayOfClTipoComision) getResult(FSJArrayOfClTipoComision.class, result , "recuperarComisionesClienteFechaResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/recuperarComisionesClienteFecha",__wsProfile);
    }

    /**
     * Background version, reported as "recuperarComisionesClienteFecha".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfClTipoComision> > recuperarComisionesClienteFechaAsync (
            final String idCliente,
            final String inicio,
            final String fin) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfClTipoComision>(){
                public FSJArrayOfClTipoComision Func() throws Exception
                {
                    return recuperarComisionesClienteFecha(idCliente, inicio, fin);
                }
            },"recuperarComisionesClienteFecha"
            );
    }


    /**
     * Sends idCliente and returns recuperarAlbaranesClienteResult as FSJArrayOfClTipoAlbaran, with
     * no date range.
     */
    public FSJArrayOfClTipoAlbaran recuperarAlbaranesCliente (
        final String idCliente) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfClTipoAlbaran) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // The request element recuperarAlbaranesCliente has the single child idCliente.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "recuperarAlbaranesCliente");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idCliente";
                // A null idCliente becomes a string-typed NullSkip element.
                if (idCliente == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idCliente.getClass();
                __info.setValue(idCliente != null ? idCliente : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // Uses the same delivery-note array type as the dated variant.
                FSJArrayOfClTipoAlbaran __retorno = (FSJArrayOfClTipoAlbaran) getResult(FSJArrayOfClTipoAlbaran.class, result , "recuperarAlbaranesClienteResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/recuperarAlbaranesCliente",__wsProfile);
    }

    /**
     * Asynchronous recuperarAlbaranesCliente.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfClTipoAlbaran> > recuperarAlbaranesClienteAsync (
            final String idCliente) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfClTipoAlbaran>(){
                public FSJArrayOfClTipoAlbaran Func() throws Exception
                {
                    return recuperarAlbaranesCliente(idCliente);
                }
            },"recuperarAlbaranesCliente"
            );
    }


    /**
     * Sends idCliente, inicio and fin and returns recuperarAlbaranesClienteFechaResult as
     * FSJArrayOfClTipoAlbaran.
     */
    public FSJArrayOfClTipoAlbaran recuperarAlbaranesClienteFecha (
        final String idCliente,
        final String inicio,
        final String fin) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfClTipoAlbaran) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A three-child request: client, start, end.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "recuperarAlbaranesClienteFecha");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idCliente";
                if (idCliente == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idCliente.getClass();
                __info.setValue(idCliente != null ? idCliente : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "inicio";
                if (inicio == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = inicio.getClass();
                __info.setValue(inicio != null ? inicio : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "fin";
                // A null fin is sent as NullSkip, so the server still receives three elements.
                if (fin == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = fin.getClass();
                __info.setValue(fin != null ? fin : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The same target type as recuperarAlbaranesCliente; only the result element name
                // differs.
                FSJArrayOfClTipoAlbaran __retorno = (FSJArrayOfClTipoAlbaran) getResult(FSJArrayOfClTipoAlbaran.class, result , "recuperarAlbaranesClienteFechaResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/recuperarAlbaranesClienteFecha",__wsProfile);
    }

    /**
     * Background version. The three captured strings keep their declared order.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfClTipoAlbaran> > recuperarAlbaranesClienteFechaAsync (
            final String idCliente,
            final String inicio,
            final String fin) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfClTipoAlbaran>(){
                public FSJArrayOfClTipoAlbaran Func() throws Exception
                {
                    return recuperarAlbaranesClienteFecha(idCliente, inicio, fin);
                }
            },"recuperarAlbaranesClienteFecha"
            );
    }


    /**
     * Sends idAlbaran and idOrigen and returns recuperarCabeceraAlbaranResult as
     * FSJArrayOfClTipoCabeceraAlbaran. This is the delivery-note counterpart of the invoice header
     * lookup.
     */
    public FSJArrayOfClTipoCabeceraAlbaran recuperarCabeceraAlbaran (
        final String idAlbaran,
        final String idOrigen) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfClTipoCabeceraAlbaran) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A two-child request: idAlbaran, then idOrigen.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "recuperarCabeceraAlbaran");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idAlbaran";
                // A null idAlbaran is sent as a string-typed NullSkip element.
                if (idAlbaran == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idAlbaran.getClass();
                __info.setValue(idAlbaran != null ? idAlbaran : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idOrigen";
                if (idOrigen == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idOrigen.getClass();
                __info.setValue(idOrigen != null ? idOrigen : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // Converted to the delivery-note header array type.
                FSJArrayOfClTipoCabeceraAlbaran __retorno = (FSJArrayOfClTipoCabeceraAlbaran) getResult(FSJArrayOfClTipoCabeceraAlbaran.class, result , "recuperarCabeceraAlbaranResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/recuperarCabeceraAlbaran",__wsProfile);
    }

    /**
     * Asynchronous header lookup, reported as "recuperarCabeceraAlbaran".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfClTipoCabeceraAlbaran> > recuperarCabeceraAlbaranAsync (
            final String idAlbaran,
            final String idOrigen) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfClTipoCabeceraAlbaran>(){
                public FSJArrayOfClTipoCabeceraAlbaran Func() throws Exception
                {
                    return recuperarCabeceraAlbaran(idAlbaran, idOrigen);
                }
            },"recuperarCabeceraAlbaran"
            );
    }


    /**
     * Sends idAlbaran and idOrigen and returns recuperarLineasAlbaranResult as
     * FSJArrayOfClTipoLineasAlbaran.
     */
    public FSJArrayOfClTipoLineasAlbaran recuperarLineasAlbaran (
        final String idAlbaran,
        final String idOrigen) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfClTipoLineasAlbaran) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // The request element recuperarLineasAlbaran has two children, in the same order
                // as the header lookup.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "recuperarLineasAlbaran");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idAlbaran";
                // Parameter order: idAlbaran first, idOrigen second.
                if (idAlbaran == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idAlbaran.getClass();
                __info.setValue(idAlbaran != null ? idAlbaran : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idOrigen";
                if (idOrigen == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idOrigen.getClass();
                __info.setValue(idOrigen != null ? idOrigen : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The conversion target is the delivery-note line array type.
                FSJArrayOfClTipoLineasAlbaran __retorno = (FSJArrayOfClTipoLineasAlbaran) getResult(FSJArrayOfClTipoLineasAlbaran.class, result , "recuperarLineasAlbaranResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/recuperarLineasAlbaran",__wsProfile);
    }

    /**
     * Background version of the line lookup.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfClTipoLineasAlbaran> > recuperarLineasAlbaranAsync (
            final String idAlbaran,
            final String idOrigen) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfClTipoLineasAlbaran>(){
                public FSJArrayOfClTipoLineasAlbaran Func() throws Exception
                {
                    return recuperarLineasAlbaran(idAlbaran, idOrigen);
                }
            },"recuperarLineasAlbaran"
            );
    }


    /**
     * Sends idAlbaran and idOrigen and returns recuperarImporteImpuestosAlbaranResult as
     * FSJArrayOfClTipoImportesImpuestosAlbaran.
     */
    public FSJArrayOfClTipoImportesImpuestosAlbaran recuperarImporteImpuestosAlbaran (
        final String idAlbaran,
        final String idOrigen) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfClTipoImportesImpuestosAlbaran) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A two-child request element with the same layout as the other delivery-note
                // operations.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "recuperarImporteImpuestosAlbaran");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idAlbaran";
                // A null idAlbaran still produces an element holding NullSkip.
                if (idAlbaran == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idAlbaran.getClass();
                __info.setValue(idAlbaran != null ? idAlbaran : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idOrigen";
                if (idOrigen == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idOrigen.getClass();
                __info.setValue(idOrigen != null ? idOrigen : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // Converted to the delivery-note tax-amount array type.
                FSJArrayOfClTipoImportesImpuestosAlbaran __retorno = (FSJArrayOfClTipoImportesImpuestosAlbaran) getResult(FSJArrayOfClTipoImportesImpuestosAlbaran.class, result , "recuperarImporteImpuestosAlbaranResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/recuperarImporteImpuestosAlbaran",__wsProfile);
    }

    /**
     * Asynchronous tax-amount lookup for delivery notes.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfClTipoImportesImpuestosAlbaran> > recuperarImporteImpuestosAlbaranAsync (
            final String idAlbaran,
            final String idOrigen) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfClTipoImportesImpuestosAlbaran>(){
                public FSJArrayOfClTipoImportesImpuestosAlbaran Func() throws Exception
                {
                    return recuperarImporteImpuestosAlbaran(idAlbaran, idOrigen);
                }
            },"recuperarImporteImpuestosAlbaran"
            );
    }


    /**
     * Sends idAlbaran and idOrigen and returns abrirPdfAlbaranResult as a String. Like
     * abrirPdfFactura, it reads the reply directly rather than through getResult, but it has no
     * document-type parameter.
     */
    public String abrirPdfAlbaran (
        final String idAlbaran,
        final String idOrigen) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (String) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A two-child request: idAlbaran, idOrigen.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "abrirPdfAlbaran");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idAlbaran";
                if (idAlbaran == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idAlbaran.getClass();
                __info.setValue(idAlbaran != null ? idAlbaran : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idOrigen";
                if (idOrigen == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idOrigen.getClass();
                __info.setValue(idOrigen != null ? idOrigen : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The body must be a SoapObject containing the result element; a bare primitive
                // body is not handled here.
                Object j = ((SoapObject) result).getProperty("abrirPdfAlbaranResult");
                // A plain SoapPrimitive gives its text and a String is returned unchanged.
                // Anything else, including a null value, ends at the null below.
                if (j != null && j.getClass().equals(SoapPrimitive.class))
                    return ((SoapPrimitive)j).toString();
                else if (j != null && j instanceof String)
                    return (String)j;
                // Also reached when the property exists but its value is a complex object.
                return null;
            }
        },"http://tempuri.org/abrirPdfAlbaran",__wsProfile);
    }

    /**
     * Asynchronous PDF lookup for delivery notes; Completed receives a String result.
     */
    public AsyncTask<Void, Void, FSJOperationResult<String> > abrirPdfAlbaranAsync (
            final String idAlbaran,
            final String idOrigen) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return abrirPdfAlbaran(idAlbaran, idOrigen);
                }
            },"abrirPdfAlbaran"
            );
    }


    /**
     * Sends pedido and cliente and returns buscarDatosPedidoResult as FSJArrayOfTipoDatosPedido.
     */
    public FSJArrayOfTipoDatosPedido buscarDatosPedido (
        final String pedido,
        final String cliente) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoDatosPedido) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A two-child request: pedido, then cliente.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "buscarDatosPedido");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "pedido";
                // A null pedido is sent as a string-typed NullSkip element, so cliente still comes
                // second.
                if (pedido == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = pedido.getClass();
                __info.setValue(pedido != null ? pedido : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "cliente";
                if (cliente == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = cliente.getClass();
                __info.setValue(cliente != null ? cliente : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The conversion target is the order-data array type.
                FSJArrayOfTipoDatosPedido __retorno = (FSJArrayOfTipoDatosPedido) getResult(FSJArrayOfTipoDatosPedido.class, result , "buscarDatosPedidoResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/buscarDatosPedido",__wsProfile);
    }

    /**
     * Background version, reported as "buscarDatosPedido".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoDatosPedido> > buscarDatosPedidoAsync (
            final String pedido,
            final String cliente) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoDatosPedido>(){
                public FSJArrayOfTipoDatosPedido Func() throws Exception
                {
                    return buscarDatosPedido(pedido, cliente);
                }
            },"buscarDatosPedido"
            );
    }


    /**
     * Sends codigo, fechaInicial and fechaFinal and returns buscarPedidosFechaResult as
     * FSJArrayOfTipoListadoPedidos. The date strings are passed through unchanged.
     */
    public FSJArrayOfTipoListadoPedidos buscarPedidosFecha (
        final String codigo,
        final String fechaInicial,
        final String fechaFinal) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoListadoPedidos) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A three-child request: code, start date, end date.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "buscarPedidosFecha");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "codigo";
                if (codigo == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = codigo.getClass();
                __info.setValue(codigo != null ? codigo : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "fechaInicial";
                // fechaInicial is not parsed here, so its format must match what the server
                // expects.
                if (fechaInicial == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = fechaInicial.getClass();
                __info.setValue(fechaInicial != null ? fechaInicial : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "fechaFinal";
                if (fechaFinal == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = fechaFinal.getClass();
                __info.setValue(fechaFinal != null ? fechaFinal : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The conversion target is the order-list array type, which several other order
                // searches share.
                FSJArrayOfTipoListadoPedidos __retorno = (FSJArrayOfTipoListadoPedidos) getResult(FSJArrayOfTipoListadoPedidos.class, result , "buscarPedidosFechaResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/buscarPedidosFecha",__wsProfile);
    }

    /**
     * Asynchronous date-range search, reported as "buscarPedidosFecha".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoListadoPedidos> > buscarPedidosFechaAsync (
            final String codigo,
            final String fechaInicial,
            final String fechaFinal) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoListadoPedidos>(){
                public FSJArrayOfTipoListadoPedidos Func() throws Exception
                {
                    return buscarPedidosFecha(codigo, fechaInicial, fechaFinal);
                }
            },"buscarPedidosFecha"
            );
    }


    /**
     * Sends codigo, fechaInicial and fechaFinal and returns buscarPedidosFechaRecogidaResult as
     * FSJArrayOfTipoListadoPedidos. The request shape is the same as buscarPedidosFecha; only the
     * operation name differs.
     */
    public FSJArrayOfTipoListadoPedidos buscarPedidosFechaRecogida (
        final String codigo,
        final String fechaInicial,
        final String fechaFinal) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoListadoPedidos) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // Only the operation name changes, and with it the SOAP action and result element;
                // the parameters match buscarPedidosFecha.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "buscarPedidosFechaRecogida");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "codigo";
                if (codigo == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = codigo.getClass();
                __info.setValue(codigo != null ? codigo : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "fechaInicial";
                if (fechaInicial == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = fechaInicial.getClass();
                __info.setValue(fechaInicial != null ? fechaInicial : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "fechaFinal";
                if (fechaFinal == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = fechaFinal.getClass();
                __info.setValue(fechaFinal != null ? fechaFinal : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The result element is buscarPedidosFechaRecogidaResult; using the
                // buscarPedidosFecha name here would always give null.
                FSJArrayOfTipoListadoPedidos __retorno = (FSJArrayOfTipoListadoPedidos) getResult(FSJArrayOfTipoListadoPedidos.class, result , "buscarPedidosFechaRecogidaResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/buscarPedidosFechaRecogida",__wsProfile);
    }

    /**
     * Background version, reported under its own method name.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoListadoPedidos> > buscarPedidosFechaRecogidaAsync (
            final String codigo,
            final String fechaInicial,
            final String fechaFinal) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoListadoPedidos>(){
                public FSJArrayOfTipoListadoPedidos Func() throws Exception
                {
                    return buscarPedidosFechaRecogida(codigo, fechaInicial, fechaFinal);
                }
            },"buscarPedidosFechaRecogida"
            );
    }


    /**
     * Sends idCliente, fechaInicial and fechaFinal and returns
     * buscarPedidosEstadosCountFechaResult as FSJArrayOfTipoDesCanVal.
     */
    public FSJArrayOfTipoDesCanVal buscarPedidosEstadosCountFecha (
        final String idCliente,
        final String fechaInicial,
        final String fechaFinal) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoDesCanVal) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A three-child request keyed by client id rather than by code.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "buscarPedidosEstadosCountFecha");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idCliente";
                // A null idCliente becomes a string-typed NullSkip element.
                if (idCliente == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idCliente.getClass();
                __info.setValue(idCliente != null ? idCliente : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "fechaInicial";
                if (fechaInicial == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = fechaInicial.getClass();
                __info.setValue(fechaInicial != null ? fechaInicial : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "fechaFinal";
                if (fechaFinal == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = fechaFinal.getClass();
                __info.setValue(fechaFinal != null ? fechaFinal : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // Converted to FSJArrayOfTipoDesCanVal, a type used only by the two count
                // operations.
                FSJArrayOfTipoDesCanVal __retorno = (FSJArrayOfTipoDesCanVal) getResult(FSJArrayOfTipoDesCanVal.class, result , "buscarPedidosEstadosCountFechaResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/buscarPedidosEstadosCountFecha",__wsProfile);
    }

    /**
     * Asynchronous count lookup, reported as "buscarPedidosEstadosCountFecha".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoDesCanVal> > buscarPedidosEstadosCountFechaAsync (
            final String idCliente,
            final String fechaInicial,
            final String fechaFinal) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoDesCanVal>(){
                public FSJArrayOfTipoDesCanVal Func() throws Exception
                {
                    return buscarPedidosEstadosCountFecha(idCliente, fechaInicial, fechaFinal);
                }
            },"buscarPedidosEstadosCountFecha"
            );
    }


    /**
     * Sends idCliente, fechaInicial and fechaFinal and returns
     * buscarPedidosEstadosCountFechaRecogidaResult as FSJArrayOfTipoDesCanVal.
     */
    public FSJArrayOfTipoDesCanVal buscarPedidosEstadosCountFechaRecogida (
        final String idCliente,
        final String fechaInicial,
        final String fechaFinal) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoDesCanVal) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // The parameters match buscarPedidosEstadosCountFecha; only the operation name
                // differs.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "buscarPedidosEstadosCountFechaRecogida");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idCliente";
                if (idCliente == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idCliente.getClass();
                __info.setValue(idCliente != null ? idCliente : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "fechaInicial";
                if (fechaInicial == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = fechaInicial.getClass();
                __info.setValue(fechaInicial != null ? fechaInicial : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "fechaFinal";
                if (fechaFinal == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = fechaFinal.getClass();
                __info.setValue(fechaFinal != null ? fechaFinal : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The longest result element name in the class, matched exactly by getResult.
                FSJArrayOfTipoDesCanVal __retorno = (FSJArrayOfTipoDesCanVal) getResult(FSJArrayOfTipoDesCanVal.class, result , "buscarPedidosEstadosCountFechaRecogidaResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/buscarPedidosEstadosCountFechaRecogida",__wsProfile);
    }

    /**
     * Background version of the pickup-date count lookup.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoDesCanVal> > buscarPedidosEstadosCountFechaRecogidaAsync (
            final String idCliente,
            final String fechaInicial,
            final String fechaFinal) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoDesCanVal>(){
                public FSJArrayOfTipoDesCanVal Func() throws Exception
                {
                    return buscarPedidosEstadosCountFechaRecogida(idCliente, fechaInicial, fechaFinal);
                }
            },"buscarPedidosEstadosCountFechaRecogida"
            );
    }


    /**
     * Sends idCliente, fechaInicial, fechaFinal and idEstado, in that order, and returns
     * buscarPedidosEstadoFechaResult as FSJArrayOfTipoListadoPedidos.
     */
    public FSJArrayOfTipoListadoPedidos buscarPedidosEstadoFecha (
        final String idCliente,
        final String fechaInicial,
        final String fechaFinal,
        final String idEstado) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoListadoPedidos) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                // A four-child request. idEstado is appended last, after the date range.
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "buscarPedidosEstadoFecha");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idCliente";
                if (idCliente == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idCliente.getClass();
                __info.setValue(idCliente != null ? idCliente : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "fechaInicial";
                if (fechaInicial == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = fechaInicial.getClass();
                __info.setValue(fechaInicial != null ? fechaInicial : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "fechaFinal";
                if (fechaFinal == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = fechaFinal.getClass();
                __info.setValue(fechaFinal != null ? fechaFinal : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idEstado";
                // A null idEstado still sends a fourth element, typed as a string and holding
                // NullSkip.
                if (idEstado == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = idEstado.getClass();
                __info.setValue(idEstado != null ? idEstado : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // Converted to the same order-list type as buscarPedidosFecha.
                FSJArrayOfTipoListadoPedidos __retorno = (FSJArrayOfTipoListadoPedidos) getResult(FSJArrayOfTipoListadoPedidos.class, result , "buscarPedidosEstadoFechaResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/buscarPedidosEstadoFecha",__wsProfile);
    }

    /**
     * Asynchronous version. The four captured strings are passed in their declared order.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoListadoPedidos> > buscarPedidosEstadoFechaAsync (
            final String idCliente,
            final String fechaInicial,
            final String fechaFinal,
            final String idEstado) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoListadoPedidos>(){
                public FSJArrayOfTipoListadoPedidos Func() throws Exception
                {
                    return buscarPedidosEstadoFecha(idCliente, fechaInicial, fechaFinal, idEstado);
                }
            },"buscarPedidosEstadoFecha"
            );
    }


    /**
     * Sends codigo, fechaInicial and fechaFinal and returns buscarPedidosDistribuidorFechaResult
     * as FSJArrayOfTipoListadoPedidosFacturacion, a different list type from the other date
     * searches.
     */
    public FSJArrayOfTipoListadoPedidosFacturacion buscarPedidosDistribuidorFecha (
        final String codigo,
        final String fechaInicial,
        final String fechaFinal) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoListadoPedidosFacturacion) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A three-child request with the same layout as buscarPedidosFecha.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "buscarPedidosDistribuidorFecha");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "codigo";
                // codigo is the first element; a null value is sent as NullSkip.
                if (codigo == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = codigo.getClass();
                __info.setValue(codigo != null ? codigo : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "fechaInicial";
                if (fechaInicial == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = fechaInicial.getClass();
                __info.setValue(fechaInicial != null ? fechaInicial : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "fechaFinal";
                if (fechaFinal == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = fechaFinal.getClass();
                __info.setValue(fechaFinal != null ? fechaFinal : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The conversion target differs from buscarPedidosFecha's even though the request
                // has the same shape.
                FSJArrayOfTipoListadoPedidosFacturacion __retorno = (FSJArrayOfTipoListadoPedidosFacturacion) getResult(FSJArrayOfTipoListadoPedidosFacturacion.class, result , "buscarPedidosDistribuidorFechaResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/buscarPedidosDistribuidorFecha",__wsProfile);
    }

    /**
     * Background version, reported as "buscarPedidosDistribuidorFecha".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoListadoPedidosFacturacion> > buscarPedidosDistribuidorFechaAsync (
            final String codigo,
            final String fechaInicial,
            final String fechaFinal) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoListadoPedidosFacturacion>(){
                public FSJArrayOfTipoListadoPedidosFacturacion Func() throws Exception
                {
                    return buscarPedidosDistribuidorFecha(codigo, fechaInicial, fechaFinal);
                }
            },"buscarPedidosDistribuidorFecha"
            );
    }


    /**
     * Sends usuario and cliente and returns buscarPedidosXUsuarioResult as
     * FSJArrayOfTipoListadoPedidos.
     */
    public FSJArrayOfTipoListadoPedidos buscarPedidosXUsuario (
        final String usuario,
        final String cliente) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoListadoPedidos) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A two-child request: usuario, then cliente.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "buscarPedidosXUsuario");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "usuario";
                // A null usuario becomes a string-typed NullSkip element.
                if (usuario == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = usuario.getClass();
                __info.setValue(usuario != null ? usuario : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "cliente";
                if (cliente == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                    __info.type = cliente.getClass();
                __info.setValue(cliente != null ? cliente : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // Converted to the shared order-list type.
                FSJArrayOfTipoListadoPedidos __retorno = (FSJArrayOfTipoListadoPedidos) getResult(FSJArrayOfTipoListadoPedidos.class, result , "buscarPedidosXUsuarioResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/buscarPedidosXUsuario",__wsProfile);
    }

    /**
     * Asynchronous version, reported as "buscarPedidosXUsuario".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoListadoPedidos> > buscarPedidosXUsuarioAsync (
            final String usuario,
            final String cliente) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoListadoPedidos>(){
                public FSJArrayOfTipoListadoPedidos Func() throws Exception
                {
                    return buscarPedidosXUsuario(usuario, cliente);
                }
            },"buscarPedidosXUsuario"
            );
    }


    public String buscarPedidoXNUPBolsa (
        final String pedido,
        final String distribuidor) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > buscarPedidoXNUPBolsaAsync (
            final String pedido,
            final String distribuidor) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return buscarPedidoXNUPBolsa(pedido, distribuidor);
                }
            },"buscarPedidoXNUPBolsa"
            );
    }


    public String buscarDetallePedido (
        final String pedido) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > buscarDetallePedidoAsync (
            final String pedido) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return buscarDetallePedido(pedido);
                }
            },"buscarDetallePedido"
            );
    }


    public String buscarEstadosPedido (
        final String pedido) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > buscarEstadosPedidoAsync (
            final String pedido) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return buscarEstadosPedido(pedido);
                }
            },"buscarEstadosPedido"
            );
    }


    public String asociarNUCPedido (
        final String nuc,
        final String nut) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > asociarNUCPedidoAsync (
            final String nuc,
            final String nut) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return asociarNUCPedido(nuc, nut);
                }
            },"asociarNUCPedido"
            );
    }


    public String darEntradaEnTienda (
        final String pedido,
        final String cliente) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > darEntradaEnTiendaAsync (
            final String pedido,
            final String cliente) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return darEntradaEnTienda(pedido, cliente);
                }
            },"darEntradaEnTienda"
            );
    }


    public String entregarTiendaCliente (
        final String pedido,
        final String cliente) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > entregarTiendaClienteAsync (
            final String pedido,
            final String cliente) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return entregarTiendaCliente(pedido, cliente);
                }
            },"entregarTiendaCliente"
            );
    }


    public String buscarLinkAgenciaTransporte (
        final String pedido) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > buscarLinkAgenciaTransporteAsync (
            final String pedido) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return buscarLinkAgenciaTransporte(pedido);
                }
            },"buscarLinkAgenciaTransporte"
            );
    }


    public String crearPedidoOnline (
        final String idCliente,
        final String comentarios) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > crearPedidoOnlineAsync (
            final String idCliente,
            final String comentarios) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return crearPedidoOnline(idCliente, comentarios);
                }
            },"crearPedidoOnline"
            );
    }


    public String insertarLineasPedido (
        final String idPedido,
        final String productos,
        final String copias) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > insertarLineasPedidoAsync (
            final String idPedido,
            final String productos,
            final String copias) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return insertarLineasPedido(idPedido, productos, copias);
                }
            },"insertarLineasPedido"
            );
    }


    public String darPasoPedido (
        final String idPedido) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > darPasoPedidoAsync (
            final String idPedido) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return darPasoPedido(idPedido);
                }
            },"darPasoPedido"
            );
    }


    public String eliminarPedido (
        final String idPedido) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > eliminarPedidoAsync (
            final String idPedido) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return eliminarPedido(idPedido);
                }
            },"eliminarPedido"
            );
    }


    public String recuperarDatosPedido (
        final String pedido) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > recuperarDatosPedidoAsync (
            final String pedido) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return recuperarDatosPedido(pedido);
                }
            },"recuperarDatosPedido"
            );
    }


    public String recuperarEstadoActualPedido (
        final String pedido) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > recuperarEstadoActualPedidoAsync (
            final String pedido) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return recuperarEstadoActualPedido(pedido);
                }
            },"recuperarEstadoActualPedido"
            );
    }


    public String ventasProductoDistribuidorFecha (
        final String idDistribuidor,
        final String codigo,
        final String inicio,
        final String fin) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > ventasProductoDistribuidorFechaAsync (
            final String idDistribuidor,
            final String codigo,
            final String inicio,
            final String fin) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return ventasProductoDistribuidorFecha(idDistribuidor, codigo, inicio, fin);
                }
            },"ventasProductoDistribuidorFecha"
            );
    }


    public String recuperarPedidosPendienteComision (
        final String idCliente) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > recuperarPedidosPendienteComisionAsync (
            final String idCliente) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return recuperarPedidosPendienteComision(idCliente);
                }
            },"recuperarPedidosPendienteComision"
            );
    }


    public String recuperarComisionPedido (
        final String nup) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > recuperarComisionPedidoAsync (
            final String nup) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return recuperarComisionPedido(nup);
                }
            },"recuperarComisionPedido"
            );
    }


    public String recuperarIncidenciasAbiertas (
        final String idCliente) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > recuperarIncidenciasAbiertasAsync (
            final String idCliente) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return recuperarIncidenciasAbiertas(idCliente);
                }
            },"recuperarIncidenciasAbiertas"
            );
    }


    public String recuperarIncidenciasUsuario (
        final String usuario,
        final String idCliente) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > recuperarIncidenciasUsuarioAsync (
            final String usuario,
            final String idCliente) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return recuperarIncidenciasUsuario(usuario, idCliente);
                }
            },"recuperarIncidenciasUsuario"
            );
    }


    public String recuperarIncidenciasNUPBolsa (
        final String pedido,
        final String idCliente) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > recuperarIncidenciasNUPBolsaAsync (
            final String pedido,
            final String idCliente) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return recuperarIncidenciasNUPBolsa(pedido, idCliente);
                }
            },"recuperarIncidenciasNUPBolsa"
            );
    }


    public String insertarIncidenciaPedido (
        final String idPedido,
        final String descripcion) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > insertarIncidenciaPedidoAsync (
            final String idPedido,
            final String descripcion) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return insertarIncidenciaPedido(idPedido, descripcion);
                }
            },"insertarIncidenciaPedido"
            );
    }


    public String prefacturarArticulosBookMark (
        final String idCliente,
        final String articulos) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > prefacturarArticulosBookMarkAsync (
            final String idCliente,
            final String articulos) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return prefacturarArticulosBookMark(idCliente, articulos);
                }
            },"prefacturarArticulosBookMark"
            );
    }


    public String prefacturarArticulosBookMark_v1 (
        final String idCliente,
        final String articulos) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > prefacturarArticulosBookMark_v1Async (
            final String idCliente,
            final String articulos) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return prefacturarArticulosBookMark_v1(idCliente, articulos);
                }
            },"prefacturarArticulosBookMark_v1"
            );
    }


    public String recuperarFormasPago () throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > recuperarFormasPagoAsync () {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return recuperarFormasPago();
                }
            },"recuperarFormasPago"
            );
    }


    public String recuperarEmailsCliente (
        final String idCliente) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > recuperarEmailsClienteAsync (
            final String idCliente) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return recuperarEmailsCliente(idCliente);
                }
            },"recuperarEmailsCliente"
            );
    }


    public String actualizarEmailLeido (
        final String idEmailSpool) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > actualizarEmailLeidoAsync (
            final String idEmailSpool) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return actualizarEmailLeido(idEmailSpool);
                }
            },"actualizarEmailLeido"
            );
    }


    public String borrarSpoolEmail (
        final String idEmailSpool) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > borrarSpoolEmailAsync (
            final String idEmailSpool) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return borrarSpoolEmail(idEmailSpool);
                }
            },"borrarSpoolEmail"
            );
    }


    public String calcularPrecioIntervalosNUT (
        final String nut,
        final String idArticulo) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > calcularPrecioIntervalosNUTAsync (
            final String nut,
            final String idArticulo) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return calcularPrecioIntervalosNUT(nut, idArticulo);
                }
            },"calcularPrecioIntervalosNUT"
            );
    }


    public String calcularPrecioIntervalosNUD (
        final String nud,
        final String idArticulo) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > calcularPrecioIntervalosNUDAsync (
            final String nud,
            final String idArticulo) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return calcularPrecioIntervalosNUD(nud, idArticulo);
                }
            },"calcularPrecioIntervalosNUD"
            );
    }


    /**
     * Sends idDistribuidor and codigo and returns crearCuponResult as a String. Unlike the PDF
     * operations, it goes through getResult with String.class, so a bare primitive body named
     * crearCuponResult is also accepted.
     */
    public String crearCupon (
        final String idDistribuidor,
        final String codigo) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (String) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A two-child request: idDistribuidor, then codigo.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "crearCupon");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idDistribuidor";
                if (idDistribuidor == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                     __info.type = idDistribuidor.getClass();
                __info.setValue(idDistribuidor != null ? idDistribuidor : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "codigo";
                // Here the codigo argument is sent under the element name codigo;
                // crearCuponClientePromocionMovil sends an argument of the same name under a
                // different element name.
                if (codigo == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                     __info.type = codigo.getClass();
                __info.setValue(codigo != null ? codigo : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // getResult converts the matched element to String through the envelope. When
                // nothing matches, the result is null.
                String __retorno = (String) getResult(String.class, result , "crearCuponResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/crearCupon",__wsProfile);
    }

    /**
     * Asynchronous coupon creation. Completed receives an FSJOperationResult holding a String.
     */
    public AsyncTask<Void, Void, FSJOperationResult<String> > crearCuponAsync (
            final String idDistribuidor,
            final String codigo) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return crearCupon(idDistribuidor, codigo);
                }
            },"crearCupon"
            );
    }


    /**
     * Sends idCliente, idDistribuidor, codigo and mac and returns
     * crearCuponClientePromocionMovilResult as a single FSJTipoHash rather than an array.
     */
    public FSJTipoHash crearCuponClientePromocionMovil (
        final String idCliente,
        final String idDistribuidor,
        final String codigo,
        final String mac) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJTipoHash) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A four-child request. The third element's name does not follow its Java
                // parameter name.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "crearCuponClientePromocionMovil");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idCliente";
                if (idCliente == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                     __info.type = idCliente.getClass();
                __info.setValue(idCliente != null ? idCliente : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "idDistribuidor";
                if (idDistribuidor == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                     __info.type = idDistribuidor.getClass();
                __info.setValue(idDistribuidor != null ? idDistribuidor : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                // The codigo argument is sent under the element name codPromocion. Renaming the
                // Java parameter does not change this string.
                __info.name = "codPromocion";
                if (codigo == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                     __info.type = codigo.getClass();
                __info.setValue(codigo != null ? codigo : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                // mac is the fourth element. A null value is sent as a string-typed NullSkip.
                __info.name = "mac";
                if (mac == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                     __info.type = mac.getClass();
                __info.setValue(mac != null ? mac : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The result is a single FSJTipoHash. Casting it to an array type would fail.
                FSJTipoHash __retorno = (FSJTipoHash) getResult(FSJTipoHash.class, result , "crearCuponClientePromocionMovilResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/crearCuponClientePromocionMovil",__wsProfile);
    }

    /**
     * Background version. The four captured strings keep their declared order.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJTipoHash> > crearCuponClientePromocionMovilAsync (
            final String idCliente,
            final String idDistribuidor,
            final String codigo,
            final String mac) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJTipoHash>(){
                public FSJTipoHash Func() throws Exception
                {
                    return crearCuponClientePromocionMovil(idCliente, idDistribuidor, codigo, mac);
                }
            },"crearCuponClientePromocionMovil"
            );
    }


    /**
     * Sends codPromocion and mac and returns existeRelacionPromocionMacResult as a single
     * FSJTipoHash.
     */
    public FSJTipoHash existeRelacionPromocionMac (
        final String codPromocion,
        final String mac) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJTipoHash) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A two-child request: codPromocion first, mac second.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "existeRelacionPromocionMac");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "codPromocion";
                // Here the Java parameter and the element name are both codPromocion.
                if (codPromocion == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                     __info.type = codPromocion.getClass();
                __info.setValue(codPromocion != null ? codPromocion : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "mac";
                if (mac == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                     __info.type = mac.getClass();
                __info.setValue(mac != null ? mac : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The result is a single FSJTipoHash, the same type
                // crearCuponClientePromocionMovil returns.
                FSJTipoHash __retorno = (FSJTipoHash) getResult(FSJTipoHash.class, result , "existeRelacionPromocionMacResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/existeRelacionPromocionMac",__wsProfile);
    }

    /**
     * Asynchronous relation check, reported as "existeRelacionPromocionMac".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJTipoHash> > existeRelacionPromocionMacAsync (
            final String codPromocion,
            final String mac) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJTipoHash>(){
                public FSJTipoHash Func() throws Exception
                {
                    return existeRelacionPromocionMac(codPromocion, mac);
                }
            },"existeRelacionPromocionMac"
            );
    }


    public String geograficoRecuperarPaises () throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > geograficoRecuperarPaisesAsync () {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return geograficoRecuperarPaises();
                }
            },"geograficoRecuperarPaises"
            );
    }


    public String geograficoRecuperarProvinciasPais (
        final String idPais) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > geograficoRecuperarProvinciasPaisAsync (
            final String idPais) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return geograficoRecuperarProvinciasPais(idPais);
                }
            },"geograficoRecuperarProvinciasPais"
            );
    }


    public String geograficoRecuperarPoblacionesPaisProvincia (
        final String idPais,
        final String idProvincia) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > geograficoRecuperarPoblacionesPaisProvinciaAsync (
            final String idPais,
            final String idProvincia) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return geograficoRecuperarPoblacionesPaisProvincia(idPais, idProvincia);
                }
            },"geograficoRecuperarPoblacionesPaisProvincia"
            );
    }


    public String geograficoRecuperarPoblacionesPaisPostal (
        final String idPais,
        final String codPostal) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > geograficoRecuperarPoblacionesPaisPostalAsync (
            final String idPais,
            final String codPostal) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return geograficoRecuperarPoblacionesPaisPostal(idPais, codPostal);
                }
            },"geograficoRecuperarPoblacionesPaisPostal"
            );
    }


    public String recuperarSnappyTienda (
        final String codigo) throws Exception {

        throw new UnsupportedOperationException("This feature is available in Premium account. To test if generated classes work correctly with your webservice, please use different method. Check http://ObriNia.com/Payment/PremiumAccountDetails to see all benefits of Premium account.");
    }

    public AsyncTask<Void, Void, FSJOperationResult<String> > recuperarSnappyTiendaAsync (
            final String codigo) {
        return this.executeAsync(
            new FSJFunctions.IFunc<String>(){
                public String Func() throws Exception
                {
                    return recuperarSnappyTienda(codigo);
                }
            },"recuperarSnappyTienda"
            );
    }


    /**
     * Blocks the calling thread despite its name ending in Async. It sends uidUsuario and codigo
     * and returns modificarSnappyTiendaAsociadaResult as FSJArrayOfTipoHash. The AsyncTask variant
     * is the method below, whose name carries a second Async.
     */
    public FSJArrayOfTipoHash modificarSnappyTiendaAsociada (
        final String uidUsuario,
        final String codigo) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoHash) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A two-child request: uidUsuario, then codigo.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "modificarSnappyTiendaAsociada");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "uidUsuario";
                // A null uidUsuario becomes a string-typed NullSkip element.
                if (uidUsuario == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                     __info.type = uidUsuario.getClass();
                __info.setValue(uidUsuario != null ? uidUsuario : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "codigo";
                if (codigo == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                     __info.type = codigo.getClass();
                __info.setValue(codigo != null ? codigo : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // Converted to FSJArrayOfTipoHash, like desasociarSnappyTienda.
                FSJArrayOfTipoHash __retorno = (FSJArrayOfTipoHash) getResult(FSJArrayOfTipoHash.class, result , "modificarSnappyTiendaAsociadaResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/modificarSnappyTiendaAsociada",__wsProfile);
    }

    /**
     * The background variant of the blocking method above. Its doubled suffix comes from appending
     * Async to a name that already ends that way.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoHash> > modificarSnappyTiendaAsociadaAsync (
            final String uidUsuario,
            final String codigo) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoHash>(){
                public FSJArrayOfTipoHash Func() throws Exception
                {
                    return modificarSnappyTiendaAsociada(uidUsuario, codigo);
                }
            },"modificarSnappyTiendaAsociada"
            );
    }


    /**
     * Sends uidUsuario and returns desasociarSnappyTiendaResult as FSJArrayOfTipoHash.
     */
    public FSJArrayOfTipoHash desasociarSnappyTienda (
        final String uidUsuario) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoHash) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // The request element has the single child uidUsuario.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "desasociarSnappyTienda");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "uidUsuario";
                if (uidUsuario == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                     __info.type = uidUsuario.getClass();
                __info.setValue(uidUsuario != null ? uidUsuario : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // The element looked up is desasociarSnappyTiendaResult; a reply without it yields
                // null.
                FSJArrayOfTipoHash __retorno = (FSJArrayOfTipoHash) getResult(FSJArrayOfTipoHash.class, result , "desasociarSnappyTiendaResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/desasociarSnappyTienda",__wsProfile);
    }

    /**
     * Asynchronous version, reported as "desasociarSnappyTienda".
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoHash> > desasociarSnappyTiendaAsync (
            final String uidUsuario) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoHash>(){
                public FSJArrayOfTipoHash Func() throws Exception
                {
                    return desasociarSnappyTienda(uidUsuario);
                }
            },"desasociarSnappyTienda"
            );
    }


    /**
     * Sends usuario, pass and distribuidor in that order and returns
     * modificarSnappyUsuarioPasswordResult as FSJArrayOfTipoHash.
     */
    public FSJArrayOfTipoHash modificarSnappyUsuarioPassword (
        final String usuario,
        final String pass,
        final String distribuidor) throws Exception {

        WS_Profile __wsProfile = new WS_Profile();
        return (FSJArrayOfTipoHash) this.execute(new FSJIWcfMethod () {

            public FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() {
                FSJExtendedSoapSerializationEnvelope __envelope = createEnvelope();
                // A three-child request. pass sits between the user and the distributor.
                SoapObject __soapReq = new SoapObject(
                    "http://tempuri.org/",
                    "modificarSnappyUsuarioPassword");
                __envelope.setOutputSoapObject(__soapReq);
                PropertyInfo __info;
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "usuario";
                if (usuario == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                     __info.type = usuario.getClass();
                __info.setValue(usuario != null ? usuario : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                // pass is sent as a plain string element. With enableLogging on, it appears in the
                // logged request dump.
                __info.name = "pass";
                if (pass == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                     __info.type = pass.getClass();
                __info.setValue(pass != null ? pass : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                __info = new PropertyInfo();
                __info.namespace = "http://tempuri.org/";
                __info.name = "distribuidor";
                if (distribuidor == null)
                    __info.type = PropertyInfo.STRING_CLASS;
                else
                     __info.type = distribuidor.getClass();
                __info.setValue(distribuidor != null ? distribuidor : SoapPrimitive.NullSkip);
                __soapReq.addProperty(__info);
                return __envelope;
            }

            public Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception {
                // Converted to FSJArrayOfTipoHash. A fault, such as the server rejecting the
                // request, is thrown from execute instead.
                FSJArrayOfTipoHash __retorno = (FSJArrayOfTipoHash) getResult(FSJArrayOfTipoHash.class, result , "modificarSnappyUsuarioPasswordResult", __envelope);
                return __retorno;
            }
        },"http://tempuri.org/modificarSnappyUsuarioPassword",__wsProfile);
    }

    /**
     * Background version. The three captured strings are passed in their declared order.
     */
    public AsyncTask<Void, Void, FSJOperationResult<FSJArrayOfTipoHash> > modificarSnappyUsuarioPasswordAsync (
            final String usuario,
            final String pass,
            final String distribuidor) {
        return this.executeAsync(
            new FSJFunctions.IFunc<FSJArrayOfTipoHash>(){
                public FSJArrayOfTipoHash Func() throws Exception
                {
                    return modificarSnappyUsuarioPassword(usuario, pass, distribuidor);
                }
            },"modificarSnappyUsuarioPassword"
            );
    }




    /**
     * Runs one blocking operation from start to finish. It builds a transport, copies the logging
     * flag onto it, asks the callback for the request envelope, and sends it. It then logs the
     * dumps whether or not sending failed, and reads the reply from the envelope. A fault body is
     * thrown as an exception; any other body is converted by ProcessResult and returned.
     */
    protected Object execute(FSJIWcfMethod wcfMethod, String methodName, WS_Profile wsProfile) throws Exception {
        // A new transport is created for each call, so changes to url or timeOut between calls
        // take effect without rebuilding this object.
        Transport __httpTransport = createTransport();
        // The debug flag must be set before sending, so the transport records the request and
        // response dumps read in the finally block.
        __httpTransport.debug = enableLogging;
        // The envelope is built before the try block, so the finally block only runs once a
        // request has actually been started.
        FSJExtendedSoapSerializationEnvelope __envelope = wcfMethod.CreateSoapEnvelope();
        // Stays null until ProcessResult assigns it, because a fault exits by throwing.
        Object retObj = null;
        try {
            // The header list returned by the call is discarded; the parsed reply is read from the
            // envelope's bodyIn.
            this.sendRequest(methodName, __envelope, __httpTransport, wsProfile);
        } finally {

            // The finally block writes the dumps even when sending throws, for example on a
            // timeout, so the exchange can still be inspected.
            if (__httpTransport.debug) {
                // Each dump is checked for null separately, because a failure part-way through can
                // leave the response dump unset while the request dump is filled in.
                if (__httpTransport.requestDump != null)
                    Log.i("requestDump", __httpTransport.requestDump);
                if (__httpTransport.responseDump != null)
                    Log.i("responseDump", __httpTransport.responseDump);
            }
        }
        // After a successful send, bodyIn holds either a SoapFault or the reply body that the
        // operation's ProcessResult expects.
        Object result = __envelope.bodyIn;
        if (result instanceof SoapFault) {
            // A fault never reaches ProcessResult. It goes through convertToException, which a
            // subclass may override to throw its own exception type.
            throw convertToException((SoapFault) result,__envelope);
        } else {
            
            // Reached only for a body that is not a fault, including a null body, which getResult
            // turns into null.
            retObj = wcfMethod.ProcessResult( __envelope, result );
        }
        return retObj;
    }

    /**
     * Runs a blocking operation inside an AsyncTask and starts it at once with execute(),
     * returning the task already running. By AsyncTask's rules, onPreExecute and onPostExecute run
     * on the main thread and doInBackground on a worker, so this method should be called from the
     * main thread. Every outcome, success or failure, ends in callback.Completed.
     */
    protected <T> AsyncTask<Void, Void, FSJOperationResult<T> > executeAsync(final FSJFunctions.IFunc<T> function, final String methodName) {
        return new AsyncTask<Void, Void, FSJOperationResult<T> >() {

            protected void onPreExecute() {
                // Fires on the main thread before the network work begins, so a listener can show
                // progress first.
                callback.Starting();
            }

            protected FSJOperationResult<T> doInBackground(Void... arg0) {
                // Each task builds its own result object. On success only Result is assigned; on
                // failure only Exception is.
                FSJOperationResult<T> res = new FSJOperationResult<T>();
                try {
                    // MethodName is assigned before Func runs, so even a failed result carries the
                    // operation name that the ...Async method supplied.
                    res.MethodName = methodName;
                    // Func calls the blocking operation, so all its network work happens on the
                    // worker thread.
                    res.Result = function.Func();
                } catch (Exception e) {
                    // The exception is printed and stored, not rethrown, so doInBackground always
                    // returns and onPostExecute always runs.
                    e.printStackTrace();
                    res.Exception = e;
                }
                return res;
            }

            protected void onPostExecute(FSJOperationResult<T> result) {
                // Completed receives the same object whether the call succeeded or failed; the
                // listener tells the two apart by checking its Exception field.
                callback.Completed(result);
            }
        }.execute();
    }

    /**
     * Hook that turns a SOAP fault into the exception execute throws. The envelope is passed in so
     * an override can inspect the whole reply. By default the SoapFault is returned unchanged,
     * since it is already an exception.
     */
    protected Exception convertToException(SoapFault fault, FSJExtendedSoapSerializationEnvelope envelope) {

        // With this default, callers catching the exception from any operation receive the
        // SoapFault object itself.
        return fault;
    }

    /**
     * The contract between each operation and execute. CreateSoapEnvelope builds the complete
     * request before anything is sent. ProcessResult turns a body that is not a fault into the
     * operation's typed result, and is never called when the body is a SoapFault.
     */
    interface FSJIWcfMethod {
        /**
         * Called exactly once per execute call, before the transport sends anything.
         */
        FSJExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception ;
        /**
         * armResult is the envelope's bodyIn. Implementations either pass it to getResult with
         * their result element name or, like the PDF operations, read the property directly.
         */
        Object ProcessResult(FSJExtendedSoapSerializationEnvelope __envelope, Object armResult) throws Exception ;
    }
}
