/*
 * Holds one event's title, description and image reference as plain strings set by the constructor
 * and read or replaced through getters and setters; nothing is validated.
 */
package pe.ixretia.cogopperuapp.idpproyect.Clases;

public class EventosClass {
    private String Titulo;
    private String Descripcion;
    private String UriImgFinder;

    /**
     * Arguments go in the order title, description, image reference.
     */
    public EventosClass(String titulo, String descripcion, String uriImgFinder) {
        Titulo = titulo;
        Descripcion = descripcion;
        UriImgFinder = uriImgFinder;
    }

    public String getTitulo() {
        return Titulo;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public String getUriImgFinder() {
        return UriImgFinder;
    }

    public void setTitulo(String titulo) {
        Titulo = titulo;
    }

    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    public void setUriImgFinder(String uriImgFinder) {
        UriImgFinder = uriImgFinder;
    }
}
