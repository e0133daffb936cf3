/*
 * Shows a list of entries, each with a title, content text and an image URL. When Helpers reports
 * a connection, the list comes from the web service. Otherwise it comes from a local cache that
 * every parsed online reply overwrites, so the last downloaded array can be shown offline. Both
 * paths read the same three fields and install a new layout manager and adapter. Pull-to-refresh
 * repeats the online-or-cache choice. Four footer icons go through onClick to
 * show_option_drawer_layout, which opens another screen and finishes this one.
 */
package pe.ixretia.cogopperuapp.idpproyect;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.ixretia.cogopperuapp.idpproyect.Adapter.AdapterEventos;
import pe.ixretia.cogopperuapp.idpproyect.Clases.CachePreferences;
import pe.ixretia.cogopperuapp.idpproyect.Clases.Constants;
import pe.ixretia.cogopperuapp.idpproyect.Clases.EventosClass;
import pe.ixretia.cogopperuapp.idpproyect.Clases.Helpers;

public class ActivityEventos extends AppCompatActivity implements View.OnClickListener {

    /**
     * Unlike the detail screen, these views are found with findViewById in init rather than
     * through a generated binder.
     */
    private RecyclerView reciclerview_eventos;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager lManager;
    // One queue serves every load of this screen; onDestroy stops it.
    private RequestQueue queue;
    private Menu menuitems;
    private MenuItem itemmenu;
    private TextView txt_titulo,txt_descripcion;
    private ImageView image_revistas_icon;
    private SwipeRefreshLayout swipe_list_eventos;

    /**
     * These are internal codes used only by show_option_drawer_layout. They are separate from the
     * footer view ids, which onClick maps onto them.
     */
    private static final int ID_MENU_REVISTA = 0;
    private static final int ID_MENU_EVENTOS = 1;
    private static final int ID_MENU_CALENDARIO = 2;
    private static final int ID_MENU_CONFIGURACION = 3;

    RelativeLayout menu_icon_noticias,menu_icon_eventos,menu_icon_calendario,menu_icon_configuracion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventos);
        // The queue is created before init because init calls getdata, which may add a request to
        // it.
        queue = Volley.newRequestQueue(getApplicationContext());
        init();
    }

    private void init(){
        // The lookups must come before listener wiring and getdata, which both use these fields.
        reciclerview_eventos = findViewById(R.id.reciclerview_eventos);
        swipe_list_eventos = findViewById(R.id.swipe_list_eventos);

        // Footer
        menu_icon_noticias = findViewById(R.id.menu_icon_noticias);
        menu_icon_eventos = findViewById(R.id.menu_icon_eventos);
        menu_icon_calendario = findViewById(R.id.menu_icon_calendario);
        menu_icon_configuracion = findViewById(R.id.menu_icon_configuracion);

        menu_icon_noticias.setOnClickListener(this);
        menu_icon_eventos.setOnClickListener(this);
        menu_icon_calendario.setOnClickListener(this);
        menu_icon_configuracion.setOnClickListener(this);
        // The first load runs inside init, so it happens once per activity creation.
        getdata();
        set_fonts();

        swipe_list_eventos.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getdata();
                // The online request is asynchronous, so the spinner is hidden as soon as getdata
                // returns, before any reply.
                swipe_list_eventos.setRefreshing(false);
            }
        });
    }

    private void getdata(){
        // Connectivity is checked on every call, so a refresh can switch between the online and
        // cached sources.
        if(Helpers.conecInternet(this)){
            getOnlineData();
        }else{
            getOflineData();
        }
    }

    private void getOflineData(){
        // The file name and the key "downloaded" must match those written in getOnlineData. The
        // name is set on the instance just before reading, because that instance is obtained
        // through getInstance.
        CachePreferences cache = CachePreferences.getInstance(this);
        cache.setNameFile("cache_from_eventos_activity");
        String response = cache.getData("downloaded");

        try {
            List<EventosClass> data = new ArrayList<>();
            // If the cached text is not a JSON array, or an element lacks a field, the
            // JSONException skips the list setup and the list keeps its earlier contents.
            JSONArray array_posts = new JSONArray(response);
            for(int i = 0; i<array_posts.length(); i++){
                JSONObject post = array_posts.getJSONObject(i);
                // The fields "titulo", "contenido" and "urlImagen" are passed in that order. Both
                // load paths use this same order.
                EventosClass event = new EventosClass(
                        post.getString("titulo"),
                        post.getString("contenido"),
                        post.getString("urlImagen")
                );
                data.add(event);
            }

            // preparamos la lista para que sea mostrada
            reciclerview_eventos.setHasFixedSize(true);
            // Usar un administrador para LinearLayout
            lManager = new LinearLayoutManager(ActivityEventos.this);
            reciclerview_eventos.setLayoutManager(lManager);
            // Crear un nuevo adaptador
            adapter = new AdapterEventos(data,  ActivityEventos.this);
            reciclerview_eventos.setAdapter(adapter);

        } catch (JSONException e) {
        }

    }

    private void getOnlineData(){
        // The URL has no parameters, so each call requests the whole list.
        String final_url = Constants.WS_BASE_URI + Constants.WS_NOVEDADES;
        StringRequest stringRequest = new StringRequest
                (Request.Method.GET, final_url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // A new list is built per reply, so a refresh replaces the entries
                                // instead of appending.
                                List<EventosClass> data = new ArrayList<>();
                                try {
                                    JSONArray array_posts = new JSONArray(response);
                                    //save to caché this data
                                    CachePreferences cache = CachePreferences.getInstance(ActivityEventos.this);
                                    cache.setNameFile("cache_from_eventos_activity");
                                    // The array is saved before its elements are read. The cache
                                    // therefore holds any reply that parses as an array, even one
                                    // whose elements the loop below cannot read.
                                    cache.saveData("downloaded", array_posts.toString());

                                    for(int i = 0; i<array_posts.length(); i++){
                                        JSONObject post = array_posts.getJSONObject(i);
                                        EventosClass event = new EventosClass(
                                                post.getString("titulo"),
                                                post.getString("contenido"),
                                                post.getString("urlImagen")
                                        );
                                        data.add(event);
                                    }

                                    // preparamos la lista para que sea mostrada
                                    reciclerview_eventos.setHasFixedSize(true);
                                    // Usar un administrador para LinearLayout
                                    lManager = new LinearLayoutManager(ActivityEventos.this);
                                    reciclerview_eventos.setLayoutManager(lManager);
                                    // Crear un nuevo adaptador
                                    adapter = new AdapterEventos(data,  ActivityEventos.this);
                                    // A new adapter is installed on each successful reply,
                                    // replacing the previous one.
                                    reciclerview_eventos.setAdapter(adapter);

                                } catch (JSONException e) {
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a server error only this toast appears. The cache is read only when
                        // there is no connection, not when a request fails.
                        Toast.makeText(ActivityEventos.this, "Servicio no disponible por el momento ",
                                Toast.LENGTH_SHORT).show();
                    }
                }){
            @Override
            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }
        };
        // The request runs on Volley's worker threads. The listeners above run later on the main
        // thread.
        queue.add(stringRequest);
    }



    private void set_fonts() {

    }

    private void show_option_drawer_layout(int position_selected){
        switch (position_selected) {
            case ID_MENU_REVISTA:
                // Each destination opens with a fade and this activity finishes, so Back does not
                // return here.
                startActivity(new Intent(ActivityEventos.this, ActivityRevistas.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                ActivityEventos.this.finish();
                break;
            case ID_MENU_CALENDARIO:
                startActivity(new Intent(ActivityEventos.this, ActivityCalendario.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                ActivityEventos.this.finish();
                break;
            case ID_MENU_CONFIGURACION:
                startActivity(new Intent(ActivityEventos.this, ActivityRegistro.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                ActivityEventos.this.finish();
                break;
            // With no break, this case falls through to default and does nothing, since this
            // screen is already shown.
            case ID_MENU_EVENTOS:
                //sera esta ventana , no hacer nada

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each footer id maps to one navigation code. Any other id matches no case and is ignored.
        switch (v.getId()) {
            case R.id.menu_icon_noticias:
                show_option_drawer_layout(ID_MENU_REVISTA);
                break;
            case R.id.menu_icon_eventos:
                show_option_drawer_layout(ID_MENU_EVENTOS); //Sera esta ventana
                break;
            case R.id.menu_icon_calendario:
                show_option_drawer_layout(ID_MENU_CALENDARIO);
                break;

            case R.id.menu_icon_configuracion:
                show_option_drawer_layout(ID_MENU_CONFIGURACION);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so no queued request is processed after the
        // screen is destroyed.
        queue.stop();
    }
}
