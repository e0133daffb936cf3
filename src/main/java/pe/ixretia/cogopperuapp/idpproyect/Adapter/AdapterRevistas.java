/*
 * Shows a list of magazine entries in a RecyclerView, and on a card tap downloads that magazine's
 * PDF into the app's private Pdf directory or reuses a copy already there, then displays it in a
 * dialog with a PDFView. A JSON marker file in the app's files directory records a download in
 * progress, and while it exists DescargarPdf refuses to start another one. DescargarPdf checks the
 * target path and the marker, then either opens the existing file with OpenPdfFile or starts a
 * DescargaPDF task. That task streams the HTTP response to disk while updating the shared progress
 * dialog, and its onPostExecute clears the marker and opens the result. State shared across these
 * steps lives in adapter fields: the progress dialog, the PDF views of the last opened modal, and
 * the last requested URL and file name.
 */
package pe.ixretia.cogopperuapp.idpproyect.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.commons.io.IOUtils;

import pe.ixretia.cogopperuapp.idpproyect.Clases.FileHelper;
import pe.ixretia.cogopperuapp.idpproyect.Clases.Helpers;
import pe.ixretia.cogopperuapp.idpproyect.Clases.RevistasClass;
import pe.ixretia.cogopperuapp.idpproyect.R;

public class AdapterRevistas extends RecyclerView.Adapter<AdapterRevistas.RevistasViewHolder> {

    public Context context;
    public List<RevistasClass> items;
    /**
     * Set by every DescargarPdf call that passes the path check; DescargaPDF.onPostExecute hands
     * them to OpenPdfFile, so a later retry prompt re-requests whatever was asked for most
     * recently.
     */
    public String UriDonwload;
    public String NombreFileDownload;
    /**
     * Reassigned each time OpenPdfFile inflates the modal, so they refer to the views of the most
     * recently opened dialog; the retrieve tasks below read them and need OpenPdfFile to have run
     * first.
     */
    ProgressBar pg_loading_pdf;
    PDFView pdfview;
    /**
     * Created once per download in DescargarPdf and shared with the running DescargaPDF, which
     * updates its progress and dismisses it.
     */
    ProgressDialog dialogProgress;
    TextView txt_cargando_page;
    /**
     * Action codes for the accion parameter of DescargarPdf; both the card click and the retry
     * prompt pass NUEVADESCARGA.
     */
    public static final int NUEVADESCARGA=2;
    public static final int DESCARGAELIMINADA=3;
    // Marca de descarga en curso (JSON en el directorio de la app)
    public String file_created="file_json.json";

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, and it
     * only logs the what code of each message it receives.
     */
    private Handler echoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d("HANDLE=>", String.valueOf(msg.what));
        }
    };




    /**
     * The list reference is stored as given, so getItemCount and binding reflect later changes
     * made to that same list; the context must be an Activity for the permission request cast and
     * for the dialogs.
     */
    public  AdapterRevistas(@NonNull List<RevistasClass> items, Context context) {
        this.items = items;
        this.context = context;
    }
    @NonNull
    @Override
    public RevistasViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false lets the row use the parent's
        // layout params while RecyclerView attaches it itself.
        View v= LayoutInflater.from(context).inflate(R.layout.row_card_revista,viewGroup,false);
        return new RevistasViewHolder(v);
    }


    /**
     * When the permission is missing, it asks for it with request code 225, and the answer arrives
     * in the hosting Activity's permission callback; downloads here write under getFilesDir.
     */
    private void checkExternalStoragePermission() {
        if (ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        {
            Log.i("Mensaje", "No se tiene permiso para leer.");
            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest
                    .permission.WRITE_EXTERNAL_STORAGE}, 225);
        }
        else {
            Log.i("Mensaje", "Se tiene permiso para leer!");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RevistasViewHolder holder, final int i) {
        holder.txttitulo_revista.setText(items.get(i).getTitulo());
        holder.txt_fecha_revista.setText(items.get(i).getFecha());
        // fit() waits until the ImageView is measured and then scales the cover to its exact size.
        Picasso.with(context)
                .load(items.get(i).getImg())
                .fit()
                .into(holder.img_cogop_revista);

        holder.cardview_get_evento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read at click time, using the position captured when this row was
                // bound.
                String uridonwload=items.get(i).getUriRevista();
                String nombre_file_downloadx=items.get(i).getNombreFile();
                DescargarPdf(uridonwload,nombre_file_downloadx,NUEVADESCARGA);
            }
        });
    }


    /**
     * The dialog is built only inside the load-complete callback, so a file the viewer cannot
     * parse never shows an empty modal; onError handles that case and offers a new download with
     * the same URL and name.
     */
    private void OpenPdfFile(final File pdffileExist, final String uriDonwload, final String filedonwload){
        final View cardview;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because it becomes the AlertDialog's content view.
        cardview=inflater.inflate(R.layout.modal_pdf,null);
        // Stored in the field so the retrieve tasks can hide this spinner later.
        pg_loading_pdf=cardview.findViewById(R.id.pg_loading_pdf);
        try{
        Toast.makeText(context, "Procesando..", Toast.LENGTH_SHORT).show();
        pdfview = cardview.findViewById(R.id.pdfviewer);
        pdfview
                .fromFile(pdffileExist)
                .enableSwipe(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        try {
                            Toast.makeText(context, "Abriendo Pdf ..", Toast.LENGTH_LONG).show();
                            AlertDialog.Builder myBuild = new AlertDialog.Builder(context);
                            myBuild.setView(cardview);
                            final AlertDialog dialogalert = myBuild.create();
                            ImageView close = cardview.findViewById(R.id.btn_exit_of_pdf);
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogalert.dismiss();
                                }
                            });
                            // This local lookup shadows the field but finds the same spinner in
                            // the same inflated view.
                            ProgressBar pg_loading_pdf = cardview.findViewById(R.id.pg_loading_pdf);
                            pg_loading_pdf.setVisibility(View.GONE);
                            dialogalert.show();
                        } catch (Exception erro) {
                            Log.d("ERROROPENPDF=>", erro.getMessage());
                            Toast.makeText(context, "Revista Descargada..", Toast.LENGTH_LONG).show();
                        }

                    }
                }).onError(new OnErrorListener() {
            @Override
            public void onError(Throwable t) {
                // Removing the unreadable file makes the next DescargarPdf call download again
                // instead of reopening it, and removing the marker lets that download start.
                pdffileExist.delete();
                FileHelper.delete_file(context.getFilesDir()+"/"+file_created);
                new AlertDialog.Builder(context)
                        .setMessage("La descarga fue interrumpida, ¿Deseas descargarlo nuevamente?")
                        .setPositiveButton("SI", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //BORRANDO MI JSON FILE_CREATED Y DESCARGANDO DE NUEVO
                                FileHelper.delete_file(context.getFilesDir()+"/"+file_created);
                                // Retrying through DescargarPdf reruns the path check, the marker
                                // check and the connectivity check.
                                DescargarPdf(uriDonwload,filedonwload,NUEVADESCARGA);
                            }
                        })
                        .setNegativeButton("NO",null)
                        .show();
            }
        }).load();
        }
        catch (Exception exx){
            Log.d("OPEN_PDF=>", exx.getMessage());
        }
    }


    private void DescargarPdf(String uriDescarga, String nombre_file_download,final int accion){
        // For example, the name revista1.pdf gives filesDir/Pdf/revista1.pdf, which is accepted,
        // while ../x.pdf resolves to filesDir/x.pdf and is rejected with a toast before any field
        // is touched.
        String root= context.getFilesDir()+"/Pdf/";
        File file= new File(root,nombre_file_download);
        if (!estaDentroDe(new File(root), file)) {
            Toast.makeText(context, "No se obtuvo respuesta, vuelve a intentarlo.", Toast.LENGTH_LONG).show();
            return;
        }
        UriDonwload=uriDescarga;
        NombreFileDownload=nombre_file_download;

        // While the marker exists, no file is opened or downloaded. It is removed only by
        // DescargaPDF, by the viewer error path, or by the retry button.
        if(FileHelper.file_exist(context.getFilesDir()+"/"+file_created)){
            Toast.makeText(context, "Un archivo en descarga", Toast.LENGTH_SHORT).show();
        }
        else {
            // An existing file is opened without checking connectivity, so magazines downloaded
            // earlier can be read offline.
            if (file.exists()) {
                OpenPdfFile(file,uriDescarga,nombre_file_download);
            } else {
                if (Helpers.conecInternet(context)) {
                    // The marker stores the URL, a status of 2 and the file name, inserted into
                    // the JSON text as they are.
                    String infodownload = "{\"uridescarga\":\"" + uriDescarga + "\",\"status\":" +
                            "\"2\",\"nombrefile\":\""+nombre_file_download+"\"}";
                    FileHelper.create_file(context, file_created, infodownload);
                    dialogProgress = new ProgressDialog(context);
                    // Cancelling the dialog only closes it: no cancel listener is set, so the
                    // download task keeps running.
                    dialogProgress.setCancelable(true);
                    dialogProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialogProgress.setTitle("Descargando");
                    dialogProgress.setMessage("Espere porfavor...");
                    dialogProgress.show();
                    // The task keeps only the file name; it reaches the dialog through the
                    // dialogProgress field, not through this argument.
                    DescargaPDF mdesarga = new DescargaPDF(dialogProgress, nombre_file_download);
                    mdesarga.execute(uriDescarga);
                } else {
                    Toast.makeText(context, "Verifíque su conexión a internet", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Canonical paths resolve .. segments and symbolic links. The trailing separator stops a
     * sibling such as Pdf2/a.pdf from matching a base of Pdf, and it also rejects the base
     * directory itself, for example when the name is empty. A failure to resolve a path counts as
     * outside.
     */
    private static boolean estaDentroDe(File base, File archivo) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return archivo.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Opens the URL in the background and returns a buffered stream only for HTTP 200, otherwise
     * null, including after an IOException. Both completion callbacks only hide the spinner of the
     * last opened modal; the stream is not read there.
     */
    class retrievePDFStream extends AsyncTask<String, Void, InputStream> {

        @Override
        protected void onPreExecute(){}

        @Override
        protected void onProgressUpdate(Void... values){}

        @Override
        protected void onCancelled() {
            pg_loading_pdf.setVisibility(View.GONE);
        }



        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {

                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (IOException exx) {
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            pg_loading_pdf.setVisibility(View.GONE);
        }
    }



    /**
     * Reads the whole 200 response into memory with IOUtils.toByteArray and then renders the bytes
     * in the shared pdfview. A connection failure returns null, and a read failure prints the
     * stack trace and also returns null.
     */
    class retrievePDFStreamByte extends AsyncTask<String, Void, byte[]> {

        @Override
        protected void onPreExecute(){}

        @Override
        protected void onProgressUpdate(Void... values){}

        @Override
        protected void onCancelled() {
            pg_loading_pdf.setVisibility(View.GONE);
        }



        @Override
        protected byte[] doInBackground(String... strings) {
            InputStream inputStream = null;
            try {

                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (IOException exx) {
                return null;
            }
            byte[] donwload_bytes_byte=null;
            try {
                donwload_bytes_byte=IOUtils.toByteArray(inputStream);
            }catch (IOException exx){
              exx.printStackTrace();
            }
            return donwload_bytes_byte;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            // Runs on the main thread and needs pdfview and pg_loading_pdf to be set by an earlier
            // OpenPdfFile call.
            pdfview.fromBytes(bytes).load() ;
            pg_loading_pdf.setVisibility(View.GONE);
        }
    }




    /**
     * Takes the URL as its single parameter, reports percent progress as Integer values, and
     * always returns null as its result; success is judged in onPostExecute by whether the file
     * exists.
     */
    class DescargaPDF extends AsyncTask<String, Integer, String> {

        public String nombredearchivo;
        HttpURLConnection conect = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;


        DescargaPDF(ProgressDialog dialogProgress,String nombrearchivo) {
            this.nombredearchivo = nombrearchivo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... Url) {
            try {

                Uri url_true = Uri.parse(Url[0]);

                URL url = new URL(url_true.toString());
                conect = (HttpURLConnection) url.openConnection();
                // An explicit connect is followed by the status check; for a response other than
                // 200 nothing is written, and onPostExecute then finds no file and shows the retry
                // toast.
                conect.connect();


                if (conect.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = conect.getInputStream();
                    String rootRevisas = context.getFilesDir() + "/Pdf/";
                    File fileRevista = new File(rootRevisas);
                    if (!fileRevista.exists()) {
                        fileRevista.mkdirs();
                    }
                    File output = new File(fileRevista, nombredearchivo);
                    // The path is checked again here because the task builds its own output path
                    // from the name.
                    if (!estaDentroDe(fileRevista, output)) {
                        dialogProgress.dismiss();
                        return null;
                    }
                    outputStream = new FileOutputStream(output);
                    // Progress is the share of bytes read against the reported length: 512000 read
                    // of 1024000 gives 51200000 / 1024000 = 50.
                    int fileLength = conect.getContentLength();
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count = 0;
                    if (inputStream != null) {
                        while ((count = inputStream.read(data)) != -1) {
                            // Connectivity is checked again before each chunk of up to 1024 bytes
                            // is written. If it is lost, the partial file and the marker are
                            // removed and the task is cancelled, so onCancelled runs instead of
                            // onPostExecute.
                            if(Helpers.conecInternet(context)) {
                                total += count;
                                // The multiply happens in long before the cast, so total * 100
                                // cannot overflow int for large files.
                                publishProgress((int) (total * 100 / fileLength));
                                outputStream.write(data, 0, count);
                            }else{
                                mostrarToast("Verifíque su conexión a internet");
                                //BORRANDO EL ARCHIVO QUE ESTABA DESCARGANDO
                                deleteFile(nombredearchivo);
                                FileHelper.delete_file(context.getFilesDir()+"/"+file_created);
                                inputStream.close();
                                dialogProgress.dismiss();
                                cancel(true);
                                break;
                            }
                        }
                    }

                }
                dialogProgress.dismiss();

            } catch (MalformedURLException exx) {
            } catch (IOException exx) {
                // A failed transfer removes the partial file and the marker, so the next tap
                // downloads again instead of opening a truncated PDF. onPostExecute still runs and
                // reports that there was no response.
                deleteFile(nombredearchivo);
                FileHelper.delete_file(context.getFilesDir()+"/"+file_created);
                Log.d("CANCELADOIO=>",exx.getMessage());
            } catch (Exception exx) {
                deleteFile(nombredearchivo);
                FileHelper.delete_file(context.getFilesDir()+"/"+file_created);
                Log.d("CANCELADOEXX=>",exx.getMessage());
            } finally {
                try {
                    // Closing the output stream here, before onPostExecute runs, means the file is
                    // complete on disk when it is opened.
                    if (inputStream != null)
                        inputStream.close();
                    if (outputStream != null)
                        outputStream.close();
                } catch (Exception exx) {
                    Log.d("FAIL_INS_UOS =>", exx.getMessage());
                }

                if (conect != null)
                    conect.disconnect();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The marker is cleared in any case; the file opens only when the device still
                // reports a connection.
                dialogProgress.dismiss();
                FileHelper.delete_file(context.getFilesDir()+"/"+file_created);
                if (Helpers.conecInternet(context)) {
                    // This rebuilds the same path that doInBackground wrote to.
                    String root_full = context.getFilesDir() + "/Pdf/" + nombredearchivo;
                    File file_download_exist = new File(root_full);
                    if (file_download_exist.exists()) {
                        // It passes the adapter's last recorded request rather than this task's,
                        // and the viewer's retry prompt then reuses those values.
                        OpenPdfFile(file_download_exist,UriDonwload,NombreFileDownload);
                    } else {
                        Toast.makeText(context, "No se obtuvo respuesta, vuelve a intentarlo.", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception exx) {
            }
        }

        /**
         * Deletes only inside the Pdf directory, and posts the cancellation toast to the main
         * thread even when there was nothing to delete, because it is called from the background
         * thread.
         */
        public void deleteFile(String file_downlaod_no_complete){
            try{
                String root_full = context.getFilesDir() + "/Pdf/" + file_downlaod_no_complete;
                File file_download_exist = new File(root_full);
                if (estaDentroDe(new File(context.getFilesDir() + "/Pdf/"), file_download_exist)) {
                    file_download_exist.delete();
                }
                mostrarToast("Operación cancelada");
            }catch (Exception exx){
                Log.d("DELETEFILE=>",exx.toString());

            }
        }

        /** Shows the message on the main thread, since the download runs on another one. */
        private void mostrarToast(final String mensaje) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, mensaje, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Runs on the main thread after doInBackground returns from a cancelled task. It closes
         * streams and the connection that the finally block may already have closed, and ignores
         * any errors from doing so.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            try {
                cancel(true);
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }

                if (conect != null) {
                    conect.disconnect();
                }

            } catch (Exception exx) {

            }
            Log.d("CANCELADO=>", "ASYNK_CANCELED");
        }

        /**
         * Each value from 0 to 100 switches the horizontal bar to determinate mode and moves it to
         * that percentage.
         */
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            try {
                dialogProgress.setIndeterminate(false);
                dialogProgress.setMax(100);
                dialogProgress.setProgress(progress[0]);
            } catch (Exception exx) {

            }
        }
    }

    /**
     * Looks up the child views of row_card_revista once per row, so that binding only sets their
     * content.
     */
    public static class RevistasViewHolder extends RecyclerView.ViewHolder {

        public TextView txttitulo_revista,txt_fecha_revista;
        public ImageView img_cogop_revista;
        public CardView cardview_get_evento;
        public RevistasViewHolder(@NonNull View itemView) {
            super(itemView);

            cardview_get_evento=itemView.findViewById(R.id.cardview_get_evento);
            txttitulo_revista=itemView.findViewById(R.id.txttitulo_revista);
            txt_fecha_revista=itemView.findViewById(R.id.txt_fecha_revista);
            img_cogop_revista=itemView.findViewById(R.id.img_cogop_revista);
        }
    }
}
