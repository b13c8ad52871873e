/*
 * Replacement for the ksoap2 library, which no registry here serves: a small SOAP 1.1 client
 * written from the app's calls. An envelope writes its request body and reads the reply.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    protected SoapEnvelope(int version) {
        this.version = version;
    }

    public abstract String toXml();

    public abstract void parse(InputStream in) throws IOException, XmlPullParserException;
}
