/*
 * Shows the magazine list and keeps it available offline. getdata picks the source: with a network
 * it sends a Volley GET, and without one it reads the raw JSON last saved under key "downloaded"
 * in the cache file "cache_from_revistas_activity". Both paths end in show_revistas, which parses
 * the array and swaps in a new adapter. The online path writes the cache only after that parse
 * succeeds. Pull-to-refresh reruns getdata, and the footer icons route through
 * show_option_drawer_layout, which replaces this screen with another.
 */
package pe.ixretia.cogopperuapp.idpproyect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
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

import pe.ixretia.cogopperuapp.idpproyect.Adapter.AdapterRevistas;
import pe.ixretia.cogopperuapp.idpproyect.Clases.CachePreferences;
import pe.ixretia.cogopperuapp.idpproyect.Clases.Constants;
import pe.ixretia.cogopperuapp.idpproyect.Clases.Helpers;
import pe.ixretia.cogopperuapp.idpproyect.Clases.RevistasClass;
import pe.ixretia.cogopperuapp.idpproyect.Clases.SensorActivity;

/**
 * Lists the magazines. Each online load rewrites a local cache that is shown when there is no
 * connection. The activity also handles the footer navigation and starts SensorActivity.
 */
public class ActivityRevistas extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView reciclerview_revistas;
    private SwipeRefreshLayout swipe_list_revistas;
    // One queue serves every load of this screen; onDestroy stops it.
    private RequestQueue queue;

    /**
     * Local routing codes for the footer, used only between onClick and show_option_drawer_layout;
     * ID_MENU_REVISTA stands for this screen itself.
     */
    private static final int ID_MENU_REVISTA = 0;
    private static final int ID_MENU_EVENTOS = 1;
    private static final int ID_MENU_CALENDARIO = 2;
    private static final int ID_MENU_CONFIGURACION = 3;

    /**
     * The footer's "noticias" icon maps to ID_MENU_REVISTA, the screen already shown, so tapping
     * it does nothing.
     */
    RelativeLayout menu_icon_noticias,menu_icon_eventos,menu_icon_calendario,menu_icon_configuracion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revistas);
        // Started on every creation of the screen. SensorRestarterBroadcastReceiver starts the
        // same service again when it is destroyed.
        startService(new Intent(this, SensorActivity.class));
        // Must exist before init(), because init() calls getdata() at once and getOnlineData adds
        // to this queue.
        queue = Volley.newRequestQueue(getApplicationContext());
        init();
    }

    private void init(){
        reciclerview_revistas = findViewById(R.id.reciclerview_revistas);
        swipe_list_revistas = findViewById(R.id.swipe_list_revistas);

        // Footer
        menu_icon_noticias = findViewById(R.id.menu_icon_noticias);
        menu_icon_eventos = findViewById(R.id.menu_icon_eventos);
        menu_icon_calendario = findViewById(R.id.menu_icon_calendario);
        menu_icon_configuracion = findViewById(R.id.menu_icon_configuracion);

        menu_icon_noticias.setOnClickListener(this);
        menu_icon_eventos.setOnClickListener(this);
        menu_icon_calendario.setOnClickListener(this);
        menu_icon_configuracion.setOnClickListener(this);
        // Runs the first load before the refresh listener is attached; a later pull repeats the
        // same connectivity choice.
        getdata();

        swipe_list_revistas.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getdata();
                // The spinner is cleared right after the request is queued, not when the answer
                // arrives. The list changes later, when Volley delivers the response.
                swipe_list_revistas.setRefreshing(false);
            }
        });
    }

    private void getdata(){
        // The choice depends only on whether a network is active. A connected device whose server
        // fails gets just the toast and never falls back to the cache.
        if(Helpers.conecInternet(this)){
            getOnlineData();
        }else{
            CachePreferences cache = CachePreferences.getInstance(this);
            // This file name and the key "downloaded" must match the ones written in onResponse,
            // or offline reads would find nothing from the online loads. OfflineTest relies on
            // each screen having its own file.
            cache.setNameFile("cache_from_revistas_activity");
            show_revistas(cache.getData("downloaded"));
        }
    }

    private void getOnlineData(){
        StringRequest stringRequest = new StringRequest
                (Request.Method.GET, Constants.WS_BASE_URI + Constants.WS_REVISTAS,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // A response that is not a readable array returns false and is not
                                // stored, so the last good list stays in the cache. An empty array
                                // "[]" returns true, shows no rows and replaces the cache.
                                if (show_revistas(response)) {
                                    CachePreferences cache = CachePreferences.getInstance(ActivityRevistas.this);
                                    cache.setNameFile("cache_from_revistas_activity");
                                    cache.saveData("downloaded", response);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ActivityRevistas.this, "Servicio no disponible por el momento ",
                                Toast.LENGTH_SHORT).show();
                    }
                });
        // The GET runs off the main thread; both listeners run later on the main thread.
        queue.add(stringRequest);
    }

    /**
     * Lists the magazines of a JSON array; false, with the list left as it was, when it can't be
     * read.
     */
    private boolean show_revistas(String response){
        // Any element that lacks one of the five keys throws JSONException and rejects the whole
        // array. The adapter is set only after the loop, so a failed parse leaves the previous
        // rows on screen.
        try {
            List<RevistasClass> data = new ArrayList<>();
            JSONArray array_posts = new JSONArray(response);
            for(int i = 0; i<array_posts.length(); i++){
                JSONObject post = array_posts.getJSONObject(i);
                data.add(new RevistasClass(
                        post.getString("titulo"),
                        post.getString("fecha"),
                        post.getString("urlPdf"),
                        post.getString("urlPortada"),
                        post.getString("nombreArchivo")
                ));
            }
            // Each successful call installs a fresh layout manager and adapter instead of updating
            // the old ones, so a refresh rebuilds the whole list.
            reciclerview_revistas.setHasFixedSize(true);
            reciclerview_revistas.setLayoutManager(new LinearLayoutManager(this));
            // The adapter opens dialogs on its context, so it gets the activity.
            reciclerview_revistas.setAdapter(new AdapterRevistas(data, this));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Every other screen is opened with a fade, and this one is finished, so Back from the new
     * screen does not return here.
     */
    private void show_option_drawer_layout(int position_selected){
        switch (position_selected) {
            case ID_MENU_EVENTOS:
                startActivity(new Intent(ActivityRevistas.this, ActivityEventos.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                ActivityRevistas.this.finish();
                break;
            case ID_MENU_CALENDARIO:
                startActivity(new Intent(ActivityRevistas.this, ActivityCalendario.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                ActivityRevistas.this.finish();
                break;
            case ID_MENU_CONFIGURACION:
                startActivity(new Intent(ActivityRevistas.this, ActivityRegistro.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                ActivityRevistas.this.finish();
                break;
            // Falls through to default: the current screen is not restarted.
            case ID_MENU_REVISTA:
                //sera esta ventana , no hacer nada
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four footer icons are ignored.
        switch (v.getId()) {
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
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each onCreate builds a new queue, so this one is stopped together with its screen.
        queue.stop();
    }
}
