package pe.ixretia.cogopperuapp.idpproyect.Clases;

public class RevistasClass {
    private String Titulo;
    private String Fecha;
    private String img;
    private String UriTemplateRevista;
    private String NombreFile;

    public RevistasClass(String titulo, String fecha, String img, String uriTemplateRevista,String NombreFile) {
        Titulo = titulo;
        Fecha = fecha;
        this.img = img;
        UriTemplateRevista = uriTemplateRevista;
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

    public String getImg() {
        return img;
    }

    public String getUriTemplateRevista() {
        return UriTemplateRevista;
    }

    public void setTitulo(String titulo) {
        Titulo = titulo;
    }

    public void setFecha(String fecha) {
        Fecha = fecha;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUriTemplateRevista(String uriTemplateRevista) {
        UriTemplateRevista = uriTemplateRevista;
    }

    public void setNombreFile(String nombreFile) {
        NombreFile = nombreFile;
    }
}
