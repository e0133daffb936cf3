/*
 * Holds five text values for one magazine entry: a title, a date, a URI, an image value and a file
 * name. The constructor sets all five at once, and each can then be read or replaced through its
 * own getter and setter.
 */
package pe.ixretia.cogopperuapp.idpproyect.Clases;

public class RevistasClass {
    private String Titulo;
    private String Fecha;
    private String UriRevista;
    private String img;
    private String NombreFile;

    /**
     * All five arguments are plain strings taken by position, so two swapped arguments still
     * compile but land in the wrong fields. Nulls are stored as given.
     */
    public RevistasClass(String titulo, String fecha, String uriRevista, String img,String NombreFile) {
        Titulo = titulo;
        Fecha = fecha;
        UriRevista = uriRevista;
        this.img = img;
        this.NombreFile =NombreFile;
    }

    public String getNombreFile() {
        return NombreFile;
    }

    public String getTitulo() {
        return Titulo;
    }

    public String getFecha() {
        return Fecha;
    }

    public String getUriRevista() {
        return UriRevista;
    }

    public String getImg() {
        return img;
    }

    public void setTitulo(String titulo) {
        Titulo = titulo;
    }

    public void setFecha(String fecha) {
        Fecha = fecha;
    }

    public void setUriRevista(String uriRevista) {
        UriRevista = uriRevista;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Changes only the file name, leaving the URI and every other field as they were.
     */
    public void setNombreFile(String nombreFile) {
        NombreFile = nombreFile;
    }
}
