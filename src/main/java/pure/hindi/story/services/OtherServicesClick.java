/*
 * Sends one click-count report to a SOAP web service from an AsyncTask. The constructor stores two
 * package names and a type string, and doInBackground packs them as the request properties
 * packagefrom, packageto and type before posting the envelope. The reply is read but never passed
 * back: every path ends in a null result, so onPostExecute receives nothing useful.
 */
package pure.hindi.story.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OtherServicesClick extends AsyncTask<Void, Void, String> {

    /**
     * Built once per task; permitting everything lets the network call go ahead on whichever
     * thread runs doInBackground.
     */
    @SuppressLint("NewApi")
    final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
            .permitAll().build();
    String checkAppOrIcon;
    String package_name;
    String AppPackgeName;

    /**
     * packagename is later sent as packageto and appPkgName as packagefrom, the reverse of their
     * order here.
     */
    public OtherServicesClick(String packagename, String appPkgName, String type) {
        package_name = packagename;
        AppPackgeName = appPkgName;
        checkAppOrIcon = type;
    }

    protected String doInBackground(Void... params) {

        StrictMode.setThreadPolicy(policy);

        String SOAP_ACTIONname = "ns_allclickcounter/clickcount_bypackagename";
        String METHOD_NAMEname = "clickcount_bypackagename";
        String NAMESPACE = "ns_allclickcounter";
        String URL = "http://www.appservices.example/ws_allclickcounter.asmx";
        SoapObject response;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAMEname);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        PropertyInfo picategory = new PropertyInfo();
        picategory.setName("packagefrom");
        picategory.setValue(AppPackgeName);
        request.addProperty(picategory);
        PropertyInfo packageto = new PropertyInfo();
        packageto.setName("packageto");
        packageto.setValue(package_name);
        request.addProperty(packageto);
        PropertyInfo type = new PropertyInfo();
        type.setName("type");
        type.setValue(checkAppOrIcon);
        request.addProperty(type);

        envelope.setOutputSoapObject(request);
        // Marks the envelope for a .NET web service, which is what this asmx endpoint expects.
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        // A timeout, an I/O failure or a malformed reply ends the task here with null.
        try {
            androidHttpTransport.call(SOAP_ACTIONname, envelope);
        } catch (SocketTimeoutException e) {
            return null;
        } catch (IOException | XmlPullParserException e) {
            return null;
        }
        try {
            // Only the first property is read; a missing property or a reply that isn't a
            // SoapObject is swallowed by the catch below.
            response = (SoapObject) envelope.getResponse();
            String release = response.getProperty(0).toString();
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
