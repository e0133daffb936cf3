/*
 * Holds the text fields of one calendar entry as plain strings, filled once by the constructor and
 * changed only through the setters. IdCalendario is kept alongside the display fields, so each
 * entry carries its own identifier.
 */
package pe.ixretia.cogopperuapp.idpproyect.Clases;

public class CalendarioClass {
    private String Numero;
    private String Titulo;
    private String Cantidad;
    private String MesSmall;
    private String IdCalendario;

    /**
     * Arguments go in field order, with the identifier last; swapping two adjacent Strings
     * compiles silently and only shows up as wrong values.
     */
    public CalendarioClass(String numero, String titulo, String cantidad, String mesSmall,String IdCalendario) {
        Numero = numero;
        Titulo = titulo;
        Cantidad = cantidad;
        MesSmall = mesSmall;
        this.IdCalendario=IdCalendario;
    }

    public String getIdCalendario() {
        return IdCalendario;
    }

    public String getNumero() {
        return Numero;
    }

    public String getTitulo() {
        return Titulo;
    }

    public String getCantidad() {
        return Cantidad;
    }

    public String getMesSmall() {
        return MesSmall;
    }

    public void setNumero(String numero) {
        Numero = numero;
    }

    public void setTitulo(String titulo) {
        Titulo = titulo;
    }

    public void setCantidad(String cantidad) {
        Cantidad = cantidad;
    }

    public void setMesSmall(String mesSmall) {
        MesSmall = mesSmall;
    }

    public void setIdCalendario(String idCalendario) {
        IdCalendario = idCalendario;
    }
}
