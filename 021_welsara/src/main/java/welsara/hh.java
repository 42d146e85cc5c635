package welsara;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class hh implements HostnameVerifier {
   protected static String tag = "";
   protected static String extraTag = "";
   protected static String numericTag = "97311";
   private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

   public hh() {
   }

   // checks the host name with the platform's verifier
   @Override
   public final boolean verify(String hostname, SSLSession session) {
      return platformVerifier.verify(hostname, session);
   }

   static {
      while (!hh.class.getName().endsWith("")) {
      }

      // spins forever if the class has been renamed
      while (!hh.class.getName().equals("welsara.hh")) {
      }
   }
}
