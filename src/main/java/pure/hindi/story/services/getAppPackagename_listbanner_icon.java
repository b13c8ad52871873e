/*
 * Asks the app-list SOAP service for the list tied to OtherServicesConstData.PACKAGE_NAME by
 * calling get_app_package_list, and turns each property of the reply into a string.
 * OtherServicesURL invokes doInBackground directly, so the work runs on that caller's thread. The
 * thread policy set first permits the network access there. A null result means the call or the
 * parsing failed.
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

class getAppPackagename_listbanner_icon extends AsyncTask<Void, Void, String[]> {

    static StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
            .permitAll().build();

    protected String[] doInBackground(Void... params) {

        StrictMode.setThreadPolicy(policy);

        String SOAP_ACTIONname = "ns_applistby_apppackagename/get_app_package_list";
        String METHOD_NAMEname = "get_app_package_list";
        String NAMESPACE = "ns_applistby_apppackagename";
        String URL = "http://appservices.example/applist/ws_applist.asmx";
        String[] mStringsmyurls = null;
        SoapObject response;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAMEname);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        PropertyInfo picategory = new PropertyInfo();
        picategory.setName("apppackagename");
        // PACKAGE_NAME must be assigned before this runs; whatever it holds is sent as
        // apppackagename.
        picategory.setValue(OtherServicesConstData.PACKAGE_NAME);
        request.addProperty(picategory);

        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

        // Any transport or parsing failure returns the array while it is still null.
        try {
            androidHttpTransport.call(SOAP_ACTIONname, envelope);

        } catch (SocketTimeoutException e) {
            return mStringsmyurls;
        } catch (IOException | XmlPullParserException e) {
            return mStringsmyurls;
        }


        try {
            response = (SoapObject) envelope.getResponse();
            // The array length equals the reply's property count; a reply with three entries fills
            // indices 0 to 2 with their string forms. An empty reply yields an empty array rather
            // than null.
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
