/*
 * Gathers the web service's base address and the relative paths of its endpoints. A full address
 * is the base followed by one path.
 */
package pe.ixretia.cogopperuapp.idpproyect.Clases;

public class Constants {

    //URI MAS FRECUENTES
    // The server's base address: the system property ws.base.uri, else the address below.
    public final String WS_URL_BASE = System.getProperty("ws.base.uri", "http://203.0.113.10:8090");
    public final String WS_REGISTRA_PERSONA = "/api/v1/church-magazine/personas";

    public static final String WS_BASE_URI = System.getProperty("ws.base.uri", "http://203.0.113.10:8090");
    public static final String WS_REVISTAS = "/api/v1/church-magazine/revistas";
    public static final String WS_NOVEDADES = "/api/v1/church-magazine/novedades";
    public static final String WS_CALENDARIO = "/api/v1/church-magazine/agendas";
    /**
     * Ends at the idAgenda query parameter, so the calendar id is appended directly, for example
     * the path followed by 7.
     */
    public static final String WS_DETALLE_CALENDARIO = "/api/v1/church-magazine/agendas-detalles?idAgenda=";

}
