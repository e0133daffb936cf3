package pe.ixretia.cogopperuapp.idpproyect.Clases;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

public class Helpers {

    public static boolean conecInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean is_email(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Puts "http://" in front of a link that has no scheme; a link with one is returned as it is.
     */
    public static String has_http(String link) {
        if (link.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
            return link;
        }
        return "http://" + link;
    }

    public static boolean is_url(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }
}
