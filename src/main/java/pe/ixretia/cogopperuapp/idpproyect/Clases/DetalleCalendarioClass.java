/*
 * Holds one event within a calendar day: its time, time format, title, description, address, an
 * integer Semaforo and a reference link. Every field except Semaforo is a String, and the object
 * is filled by the constructor, then read or changed through plain getters and setters. No field
 * is checked or converted on the way in, so whatever the caller passes, including null, comes
 * straight back from the getter. Semaforo is stored as the raw int given.
 */
package pe.ixretia.cogopperuapp.idpproyect.Clases;

public class DetalleCalendarioClass {
    private String Hora;
    private String FormatoHora;
    private String TituloEventoCalendario;
    private String Descripcion;
    private String Direccion;
    private int Semaforo;
    private String LinkReferencial;

    /**
     * Seven arguments in field order: six Strings with the int semaforo sixth, then the link last;
     * the Strings are easy to swap without any compile error.
     */
    public DetalleCalendarioClass(String hora, String formatoHora, String tituloEventoCalendario, String descripcion, String direccion, int semaforo,String LinkReferencial) {
        Hora = hora;
        FormatoHora = formatoHora;
        TituloEventoCalendario = tituloEventoCalendario;
        Descripcion = descripcion;
        Direccion = direccion;
        Semaforo = semaforo;
        this.LinkReferencial =LinkReferencial;
    }

    public String getHora() {
        return Hora;
    }

    public String getFormatoHora() {
        return FormatoHora;
    }

    public String getLinkReferencial() {
        return LinkReferencial;
    }

    public String getTituloEventoCalendario() {
        return TituloEventoCalendario;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public String getDireccion() {
        return Direccion;
    }

    public int getSemaforo() {
        return Semaforo;
    }

    public void setHora(String hora) {
        Hora = hora;
    }

    public void setFormatoHora(String formatoHora) {
        FormatoHora = formatoHora;
    }

    public void setTituloEventoCalendario(String tituloEventoCalendario) {
        TituloEventoCalendario = tituloEventoCalendario;
    }

    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    public void setDireccion(String direccion) {
        Direccion = direccion;
    }

    public void setSemaforo(int semaforo) {
        Semaforo = semaforo;
    }

    public void setLinkReferencial(String linkReferencial) {
        LinkReferencial = linkReferencial;
    }
}
