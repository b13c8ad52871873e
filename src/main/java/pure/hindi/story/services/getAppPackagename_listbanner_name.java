/*
 * Mirrors the icon task but calls get_app_name_list, returning the reply's properties as strings
 * in the order they arrive. OtherServicesURL runs it synchronously by calling doInBackground
 * itself, after which the permissive thread policy allows the request on that thread. Null signals
 * any failure, while an empty array means the service answered with no entries. The names line up
 * with the icon list only if the service returns both lists in the same order.
 */
package pure.hindi.story.services;

import android.os.AsyncTask;
import android.os.StrictMode;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

class getAppPackagename_listbanner_name extends AsyncTask<Void, Void, String[]> {

    static StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
            .permitAll().build();

    protected String[] doInBackground(Void... params) {

        StrictMode.setThreadPolicy(policy);

        String SOAP_ACTIONname = "ns_applistby_apppackagename/get_app_name_list";
        String METHOD_NAMEname = "get_app_name_list";
        String NAMESPACE = "ns_applistby_apppackagename";
        String URL = "http://appservices.example/applist/ws_applist.asmx";
        SoapObject response;

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAMEname);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        PropertyInfo picategory = new PropertyInfo();
        picategory.setName("apppackagename");
        // Reads the shared PACKAGE_NAME at call time, so it must already be set; a later change
        // affects only later calls.
        picategory.setValue(OtherServicesConstData.PACKAGE_NAME);
        request.addProperty(picategory);

        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

        String[] mStringsmyurls = null;

        // A timeout, I/O error or unparsable reply returns null before any parsing.
        try {
            androidHttpTransport.call(SOAP_ACTIONname, envelope);

        } catch (SocketTimeoutException e) {
            return mStringsmyurls;
        } catch (IOException | XmlPullParserException e) {
            return mStringsmyurls;
        }

        try {
            response = (SoapObject) envelope.getResponse();
            // Sized from the property count; two entries in the reply give a two-element array
            // filled in reply order.
            mStringsmyurls = new String[response.getPropertyCount()];
            for (int i = 0; i < response.getPropertyCount(); i++) {

                mStringsmyurls[i] = response.getProperty(i).toString();
            }
            return mStringsmyurls;

        } catch (SoapFault soapFault) {

            return null;
        } catch (Exception e) {

            return null;
        }
    }

    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
