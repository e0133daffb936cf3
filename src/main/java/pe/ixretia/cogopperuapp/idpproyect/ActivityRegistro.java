/*
 * Screen where a person enters or edits their registration. On creation it binds the views, wires
 * clicks and prefills the form from the private "data" file if that file exists. Submit validates
 * the form, builds a JSON body and sends it through a shared Volley queue. It POSTs when the
 * hidden id field is empty, otherwise it PUTs to the base URL plus "/" plus the id. A successful
 * reply is saved back to "data", so the next launch prefills from it. The menu icons open another
 * screen and close this one.
 */
package pe.ixretia.cogopperuapp.idpproyect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import pe.ixretia.cogopperuapp.idpproyect.Clases.Constants;
import pe.ixretia.cogopperuapp.idpproyect.Clases.FileHelper;
import pe.ixretia.cogopperuapp.idpproyect.Clases.Helpers;

public class ActivityRegistro extends AppCompatActivity implements View.OnClickListener{
    private static final int ID_MENU_REVISTA = 0;
    private static final int ID_MENU_EVENTOS = 1;
    private static final int ID_MENU_CALENDARIO = 2;
    private static final int ID_MENU_CONFIGURACION = 3;
    /**
     * The file lives in getFilesDir(). fileExist reads it, registrar writes it, and modificar
     * replaces it with the server's last JSON reply.
     */
    private static final String FILE_NAME = "data";

    /**
     * These are assigned by ActivityRegistro$$ViewBinder, so they have package access and stay
     * null until ButterKnife.bind runs.
     */
    RelativeLayout menu_icon_noticias;
    RelativeLayout menu_icon_eventos;
    RelativeLayout menu_icon_calendario;
    RelativeLayout menu_icon_configuracion;
    Button btn_submit;
    CheckBox chk_politicas_datos;
    CheckBox chk_acepta_politicas;
    EditText txt_celular;
    EditText txt_email;
    EditText txt_apellidos;
    EditText txt_nombres;
    Switch btn_acepta_notifi;
    TextView txtpoliticasuso;
    TextView txtpoliticasdatos;
    /**
     * Holds the server id. An empty value means the person is not yet registered, and that decides
     * between POST and PUT.
     */
    EditText txtidusuario;
    // One queue serves every request of this screen; onDestroy stops it.
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro);
        // Binding must come first: init and fileExist dereference these fields, and a null one
        // would fail there.
        ButterKnife.bind(this);

        // The queue must exist before the user can tap submit, because registrar and modificar add
        // their requests to it.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        init();

        fileExist();
    }
    /**
     * Prefills the form from the saved reply. The whole file is read as text and parsed as one
     * JSON object. Any JSONException is ignored, so a bad or partial file leaves the rest of the
     * form as the layout defines it. Read errors are only logged.
     */
    private void fileExist() {
        File files = new File(getFilesDir() + "/" + FILE_NAME);
        if (files.exists()) {
            try {
                /**
                 * Abrir un canal de lectura de datos sobre un archivo
                 * si la ruta del archivo es invalida se lanza la excepcion
                 */
                FileInputStream iStream = new FileInputStream(new File(getFilesDir() + "/" + FILE_NAME));
                /**
                 * Crear un canal para leer datos  y
                 * traducirlos en caracteres
                 */
                InputStreamReader iReader = new InputStreamReader(iStream);
                /**
                 * Crear un buffer para leer los caracteres en el canal
                 */
                BufferedReader bReader = new BufferedReader(iReader);
                String line = "";
                StringBuilder builder = new StringBuilder();

                /**
                 * Leer el String del Buffer, y cargarlo
                 * en el StringBuilder línea a línea.
                 */
                while ((line = bReader.readLine()) != null) {
                    // A separator is added after every line, including the last. That is only
                    // trailing whitespace to the JSON parser.
                    builder.append(line + System.getProperty("line.separator"));
                }

                /**
                 * Cerrar el canal de datos
                 */
                iStream.close();

                /**
                 * Transformar el buffer a un String
                 */
                String txt = builder.toString();

                try {
                    JSONObject val = new JSONObject(txt);

                    // The keys are read in order and getString throws at the first missing one.
                    // For example, without "email", the name fields are filled but email, phone
                    // and id stay empty, and no switch or checkbox is touched.
                    txt_nombres.setText(val.getString("nombres"));
                    txt_apellidos.setText(val.getString("apellidos"));
                    txt_email.setText(val.getString("email"));
                    txt_celular.setText(val.getString("telefonoMovil"));
                    // Restoring the id here makes the next submit a PUT instead of a new
                    // registration.
                    txtidusuario.setText(val.getString("id"));

                    int aceptaNotificaciones = val.getInt("aceptaNotificaciones");
                    int aceptaPoliticaUso    = val.getInt("aceptaPoliticaUso");
                    int aceptaPoliticaDatos = val.getInt("aceptaPoliticaDatos");

                    // The saved flags can only turn these on. A value other than 1 leaves the
                    // widget in its layout state rather than clearing it.
                    if(aceptaNotificaciones==1) {
                        btn_acepta_notifi.setChecked(true);
                    }
                    if(aceptaPoliticaUso==1) {
                        chk_acepta_politicas.setChecked(true);
                    }
                    if(aceptaPoliticaDatos==1) {
                        chk_politicas_datos.setChecked(true);
                    }

                } catch (JSONException e) {
                }

                /**
                 * Cerrar el buffer
                 */
                bReader.close();
            } catch (FileNotFoundException e) {
                // The log tag is the FileHelper class name, not this activity.
                Log.d(FileHelper.class.getName(), e.getMessage());

            } catch (IOException e) {
                Log.d(FileHelper.class.getName(), e.getMessage());
            }
        }
    }

    /**
     * Registers the seven clickable views with onClick. The switch and the two checkboxes get no
     * listener; their state is read only when the form is submitted.
     */
    private void init(){
        menu_icon_noticias.setOnClickListener(this);
        menu_icon_eventos.setOnClickListener(this);
        menu_icon_calendario.setOnClickListener(this);
        menu_icon_configuracion.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        txtpoliticasuso.setOnClickListener(this);
        txtpoliticasdatos.setOnClickListener(this);

    }
    /**
     * Checks run in a fixed order, and only the first failure shows a toast. Each check uses
     * equals(""), so whitespace-only input passes. The email format is checked only once all four
     * texts are non-empty.
     */
    private void registraPersona(){
        Constants constants = new Constants();
        String nombres = txt_nombres.getText().toString();
        String apellidos = txt_apellidos.getText().toString();
        String email = txt_email.getText().toString();
        String celular = txt_celular.getText().toString();
        String id = txtidusuario.getText().toString();
        // Every path reaches the re-enable at the end. The network call is asynchronous, so the
        // button is enabled again before any reply arrives.
        btn_submit.setEnabled(false);

        if(nombres.equals("")){
            Toast.makeText(getApplicationContext(), "Ingrese su nombre", Toast.LENGTH_SHORT).show();
        }else if(apellidos.equals("")){
            Toast.makeText(getApplicationContext(), "Ingrese su apellido", Toast.LENGTH_SHORT).show();
        }else if(email.equals("")){
            Toast.makeText(getApplicationContext(), "Ingrese su correo electrónico", Toast.LENGTH_SHORT).show();
        }else if(celular.equals("")){
            Toast.makeText(getApplicationContext(), "Ingrese su numero de celular", Toast.LENGTH_SHORT).show();
        }else if(!Helpers.is_email(email)){
            Toast.makeText(getApplicationContext(), "Email es incorrecto", Toast.LENGTH_SHORT).show();
        }else if (!chk_acepta_politicas.isChecked()){
            Toast.makeText(getApplicationContext(), "Es necesario aceptar las politicas de privacidad", Toast.LENGTH_SHORT).show();
        }else if(!chk_politicas_datos.isChecked()){
            Toast.makeText(getApplicationContext(), "Es necesario aceptar las politicas de datos", Toast.LENGTH_SHORT).show();
        }else{

            // This branch is reached only when both checkboxes are checked, so both strings always
            // end up "1" here.
            String aceptaPoliticasUso = "";
            String acepta_pol_datos = "";
            if(chk_acepta_politicas.isChecked()){
                aceptaPoliticasUso = "1";
            }else{
                aceptaPoliticasUso = "0";
            }

            if(chk_politicas_datos.isChecked()){
                acepta_pol_datos = "1";
            }else{
                acepta_pol_datos = "0";
            }

            // Notifications are optional and become 0 or 1.
            int aceptaNotificaciones = 0;
            if(btn_acepta_notifi.isChecked()){
                aceptaNotificaciones = 1;
            }else{
                aceptaNotificaciones = 0;
            }

            // The body is built by hand. JSONObject.quote escapes the user text, while the three
            // flags are sent as quoted strings. For example, nombres "Ana" and apellidos "Ruiz"
            // with notifications on give "aceptaNotificaciones":"1" and "usuarioCreacion":"Ana
            // Ruiz". A new person is sent with "id":"".
            String datasend = "{"+
                    "\"nombres\":"+JSONObject.quote(nombres)+","+
                    "\"apellidos\":"+JSONObject.quote(apellidos)+","+
                    "\"email\":"+JSONObject.quote(email)+","+
                    "\"aceptaNotificaciones\":\""+aceptaNotificaciones+"\","+
                    "\"telefonoMovil\":"+JSONObject.quote(celular)+","+
                    "\"aceptaPoliticaUso\":\""+aceptaPoliticasUso+"\","+
                    "\"id\":"+JSONObject.quote(id)+","+
                    "\"usuarioCreacion\":"+JSONObject.quote(nombres + " " + apellidos)+","+
                    "\"aceptaPoliticaDatos\":\""+acepta_pol_datos+"\""+
                    "}";

            String url = constants.WS_URL_BASE + constants.WS_REGISTRA_PERSONA;
            // When offline, only a toast appears and nothing is queued.
            if(Helpers.conecInternet(ActivityRegistro.this)){
                // For example, an empty id POSTs to the base URL, while id "42" PUTs to that URL
                // plus "/42".
                if(id.equals("")) {
                    registrar(url, datasend);
                }else {
                    url += "/"+id;
                    modificar(url, datasend);
                }
            }else {
                Toast.makeText(getApplicationContext(), "Verifique su estado de conexión", Toast.LENGTH_LONG).show();
            }



        }
        btn_submit.setEnabled(true);
    }


    /**
     * Sends an update with PUT. A reply that parses as a JSON object replaces the saved file and
     * shows "Datos Modificados". A reply that does not parse shows "Servicio no disponible" and
     * keeps the old file. A write error is only printed.
     */
    private void modificar(String url , final String datasend){
        StringRequest stringRequest = new StringRequest(Request.Method.PUT, url,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    JSONObject user = new JSONObject(response);
                    File files = new File(getFilesDir()+"/"+FILE_NAME);
                    if(files.exists()){
                        files.delete();
                    }
                    // The parsed object is written out again, so the file always holds JSON that
                    // fileExist can parse.
                    String val = user.toString();
                    FileOutputStream outputStream;

                    try {
                        outputStream = openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
                        // getBytes() uses the platform default charset, which is UTF-8 on Android.
                        outputStream.write(val.getBytes());
                        outputStream.close();
                        Toast.makeText(ActivityRegistro.this,"Datos Modificados",Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }catch(JSONException e){
                    Log.d(FileHelper.class.getName(), e.getMessage());
                    Toast.makeText(getApplicationContext(), "Servicio no disponible", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Any Volley error, whether a timeout or an HTTP error status, ends here with a
                // toast. There is no retry.
                Toast.makeText(ActivityRegistro.this, "Servicio no disponible por el momento ", Toast.LENGTH_SHORT).show();
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // registraPersona always builds a non-null string, so the null branch, which
                    // would send no body, is not taken from here.
                    return datasend == null ? null : datasend.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

        };
        requestQueue.add(stringRequest);
    }

    /**
     * Creates the record with POST. The reply must be a JSON object with an "id". If either is
     * missing, the JSONException path shows "Servicio no disponible" and nothing is saved. A
     * failed file write is ignored without any message.
     */
    private void registrar(String url , final String datasend){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    JSONObject user = new JSONObject(response);

                    String val = user.toString();
                    String idUsuario = user.getString("id");
                    FileOutputStream outputStream;
                    // The id is set before the file is written, so later submits from this screen
                    // are PUTs even if saving fails.
                    txtidusuario.setText(idUsuario);
                    try {
                        outputStream = openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
                        outputStream.write(val.getBytes());
                        outputStream.close();
                        Toast.makeText(ActivityRegistro.this,"Datos guardados",Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }

                }catch(JSONException e){
                    Log.d(FileHelper.class.getName(), e.getMessage());
                    Toast.makeText(getApplicationContext(), "Servicio no disponible", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(ActivityRegistro.this, "Servicio no disponible por el momento ", Toast.LENGTH_SHORT).show();
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return datasend == null ? null : datasend.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }

        };
        requestQueue.add(stringRequest);
    }


    /**
     * Opens the screen for the given menu constant with a fade, then finishes this activity so
     * Back does not return to it. A value with no case, such as ID_MENU_CONFIGURACION, does
     * nothing.
     */
    private void show_option_drawer_layout(int id_menu) {
        switch (id_menu) {
            case ID_MENU_REVISTA:
                Intent intnet_revista = new Intent(this, ActivityRevistas.class);
                startActivity(intnet_revista);
                // overridePendingTransition applies to the transition just started, so it must
                // come right after startActivity.
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                finish();
                break;
            case ID_MENU_EVENTOS:
                Intent intent = new Intent(this, ActivityEventos.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                finish();
                break;
            case ID_MENU_CALENDARIO:
                Intent intent_calendario = new Intent(this, ActivityCalendario.class);
                startActivity(intent_calendario);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The cases must match the views registered in init; a view that is not registered never
        // reaches this switch.
        switch (view.getId()){
            case R.id.menu_icon_noticias:
                show_option_drawer_layout(ID_MENU_REVISTA);
                break;
            case R.id.menu_icon_eventos:
                show_option_drawer_layout(ID_MENU_EVENTOS);
                break;
            case R.id.menu_icon_calendario:
                show_option_drawer_layout(ID_MENU_CALENDARIO);
                break;
            case R.id.menu_icon_configuracion:
                show_option_drawer_layout(ID_MENU_CONFIGURACION);
                break;
            case R.id.btn_submit:
                registraPersona();
                break;
            case R.id.txtpoliticasuso:
                Uri pol = Uri.parse("http://portal.example/politica-de-uso.html");
                // Opens the page in whatever app handles ACTION_VIEW for that link, leaving this
                // screen on the back stack.
                startActivity(new Intent(Intent.ACTION_VIEW, pol));
                break;
            case R.id.txtpoliticasdatos:
                Uri pold = Uri.parse("http://portal.example/politica-tratamiento-datos.html");
                startActivity(new Intent(Intent.ACTION_VIEW, pold));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still queued are not processed
        // after the screen is destroyed.
        requestQueue.stop();
    }
}
