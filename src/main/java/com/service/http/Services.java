/*
 * Sends a JSON POST to one URL and hands the reply to a callback. The body is {"serviceName",
 * "methodName", "parameters"}. CallService shows an optional progress dialog, then starts an
 * HttpAsyncTask. In the background the task copies its method name and arguments into shared
 * fields under the instance lock and runs POST. POST reuses one client, one HttpPost and one param
 * object for every call. On the UI thread, onPostExecute wraps the text in a Response, calls
 * Request.onResult and then dismisses the dialog the task captured.
 */
package com.service.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Services {
	
    private HttpClient client = new DefaultHttpClient();
    private HttpPost post;
    /**
     * serviceName is set once in the constructor; methodName and parameters are replaced on every
     * call.
     */
    private JSONObject param = new JSONObject();
    private String NameFunction = "";
    private JSONArray arg = new JSONArray();
    /**
     * Holds the most recently shown dialog; each task keeps the one current when it was created.
     */
    private ProgressDialog progressDialog;
    private String progress_title = "Loading";
    private String progress_txt = "Loading...";
    private Context nContext;
    private boolean enabledProgressBar = true;
    
    /**
     * Errors while building the request are logged and shown as a toast, not thrown.
     */
    public Services(Context nContext, String serviceName, String url) {
    	
    	this.nContext = nContext;   
	 	try {
	 		post = new HttpPost(url);
	 		post.setHeader("Content-Type", "application/json");
	 		param.accumulate("serviceName", serviceName);
	 	} catch (Exception e) {
	 		Log.d("Error", e.getMessage());
	 		Toast.makeText(nContext, e.getMessage(), Toast.LENGTH_LONG).show();
	 	}    	
    }    
    
    public void setEnabledProgressDialog(boolean enabled){
    	enabledProgressBar = enabled;
    }
    
    public boolean getEnabledProgressDialog() {
    	return enabledProgressBar;
    }    
    public void setProgressTitle(String text){
    	progress_title = text;
    }
    
    public void setProgressText(String text){
    	progress_txt = text;
    }    
    
    public interface Request {
        void onResult(Response result);
    }
    
    public void CallService(String NameFunction, Request res) {
    	
    	// An empty array still sends "parameters":[] in the body.
    	JSONArray val = new JSONArray();
    	CallServiceSW(NameFunction, val, res);
    }
    
    
    public void CallService(String NameFunction, JSONArray values, Request res) {
    	
    	CallServiceSW(NameFunction, values, res);
    }    

    
    /**
     * Each task keeps its own copy of the request fields and sets them on the instance just
     * before posting, so overlapping calls on one instance do not overwrite each other.
     */
    private void CallServiceSW(String NameFunction, JSONArray values, Request res){
    	
    	// The dialog must be shown before the task is built at the next step, because the task's
    	// field initializer reads it.
    	if (getEnabledProgressDialog()) 
    		progressDialog = ProgressDialog.show(nContext, progress_title, progress_txt);
    	
    	try {
    		new HttpAsyncTask(NameFunction, values, res).execute();
    	} catch (Exception e) {
	 		Log.d("Error", e.getMessage());
	 		Toast.makeText(nContext, e.getMessage(), Toast.LENGTH_LONG).show();
	 	}
    }
    
    
    private class HttpAsyncTask extends AsyncTask<String, Void, String> {

    	private final String nameFunction;
    	private final JSONArray values;
    	private final Request res;
    	/**
    	 * Captured at construction, so a later call that replaces the shared field does not change
    	 * which dialog this task dismisses. With dialogs disabled, it holds whatever the field
    	 * last held.
    	 */
    	private final ProgressDialog progressDialog = Services.this.progressDialog;

    	HttpAsyncTask(String nameFunction, JSONArray values, Request res) {
    		this.nameFunction = nameFunction;
    		this.values = values;
    		this.res = res;
    	}

    	@Override
        protected String doInBackground(String... urls) {
        	// The urls argument is unused, since execute() is called with no arguments. Any
        	// exception becomes the "error" marker.
        	String result = "";
        	try {
        		// Holding the lock through POST keeps another task from changing the shared fields
        		// or the request entity mid-send.
        		synchronized (Services.this) {
        			Services.this.NameFunction = nameFunction;
        			Services.this.arg = values;
        			result = POST();
        		}
        	}catch (Exception e) {
        		Log.d("error ", e.getMessage());
        		result = "error";
        	}
            return result;           
        }
        
        @Override
        protected void onPostExecute(String result) {
        	        
           // The "error" marker becomes status 0, and any other text becomes status 200 with that
           // text. A body that is literally "error" also counts as failure.
           if ((result.compareTo("error")) == 0)
        	   res.onResult(new Response(0));
           else {
        	   res.onResult(new Response(200, result));
           }
           // Runs after the callback, so the dialog stays up while onResult executes.
           progressBarDismiss(progressDialog);           
        }
    }
    
    /**
     * Returns the response body for status 200, and null for other statuses or exceptions.
     */
    private String POST(){
      
            InputStream inputStream = null;
            
        try {
	 		  // put replaces on repeat calls, so each request carries only the current
	 		  // methodName and parameters.
	 		  param.put("methodName", NameFunction);
	 		  param.put("parameters", arg);

			// Produces a body such as {"serviceName":"s","methodName":"m","parameters":[1]}.
			StringEntity se = new StringEntity(param.toString(), "UTF-8");
			post.setEntity(se); 
													
			HttpResponse httpResponse = client.execute(post);
			 
			// Only exactly 200 counts as success; for example, 201 or 204 take this path.
			if((httpResponse.getStatusLine().getStatusCode()) != 200) {
				Toast.makeText(nContext, "Verify the status of network connections and services", Toast.LENGTH_LONG).show();
				return null;
			} 				
						    
		    inputStream = httpResponse.getEntity().getContent();
		 
		        
		    // convert inputstream to string
		    if(inputStream != null)
		        return convertInputToString(inputStream);
		 
		            
        } catch (Exception e) {
        	Log.d("Error", e.getMessage());
        	Toast.makeText(nContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
 
        return null;
    }
    
    /**
     * Reads line by line and joins lines without separators, so "a\nb" becomes "ab". The stream is
     * closed only when reading completes.
     */
    private static String convertInputToString(InputStream inputStream) throws IOException{
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while((line = bufferedReader.readLine()) != null)
            result += line;
 
        inputStream.close();
        return result;
 
    }  
    
    private void progressBarDismiss(ProgressDialog progressDialog){    	
    	if (progressDialog != null && progressDialog.isShowing())
    		progressDialog.dismiss();    		       	
    }
    
	public static class Response {
				
	    /**
	     * -1 stays only if no constructor sets it. This class produces 0 for failure and 200 for
	     * success.
	     */
	    private int statusCode = -1;
	    private String txt = "";
	    /**
	     * Filled only by the three-argument constructor; otherwise it stays empty.
	     */
	    private String txt2 = "";
	    
	    public Response(int statusCode) {
	        this.statusCode = statusCode;
	    }
	    
	    public Response(int statusCode, String text) {
	        this.statusCode = statusCode;
	        this.txt = text;
	    }
	    
	    public Response(int statusCode, String text, String text2) {
	        this.statusCode = statusCode;
	        this.txt = text;
	        this.txt2 = text2;
	    }
	    
	    public int getStatusCode() {
	        return this.statusCode;
	    }
	    
	    public String getText() {
	        return txt;
	    }
	    
	    public String getText2() {
	        return txt2;
	    }
	    
	}

}
