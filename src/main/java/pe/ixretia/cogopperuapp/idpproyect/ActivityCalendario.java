/*
 * Shows a list of calendar entries fetched from a web service, and falls back to the last
 * successful download when the device is offline. onCreate binds the views, creates one Volley
 * request queue and starts a load. getdata picks the network path or the cached path; both parse
 * the same JSON array shape into CalendarioClass items and install a fresh adapter on the
 * RecyclerView. The network path stores the raw array under a cache file and key that the offline
 * path reads back. Swipe-to-refresh repeats the load, and the menu icons open other screens and
 * close this one.
 */
package pe.ixretia.cogopperuapp.idpproyect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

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

import pe.ixretia.cogopperuapp.idpproyect.Adapter.AdapterCalendario;
import pe.ixretia.cogopperuapp.idpproyect.Clases.CachePreferences;
import pe.ixretia.cogopperuapp.idpproyect.Clases.CalendarioClass;
import pe.ixretia.cogopperuapp.idpproyect.Clases.Constants;
import pe.ixretia.cogopperuapp.idpproyect.Clases.Helpers;

public class ActivityCalendario extends AppCompatActivity implements View.OnClickListener {


    // views are bound by ActivityCalendario$$ViewBinder
    SwipeRefreshLayout swipe_list_videos;

    RecyclerView reciclerview_calendario;

    RelativeLayout menu_icon_noticias;

    RelativeLayout menu_icon_eventos;

    RelativeLayout menu_icon_calendario;

    RelativeLayout menu_icon_configuracion;

    TextView txtmes_selected;

    /**
     * Both are replaced with new instances on each successful parse; a failed parse leaves the
     * previous ones in place.
     */
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager lManager;
    // One queue serves every load of this screen; onDestroy stops it.
    private RequestQueue queue;
    /**
     * Menu codes used only inside this class, to map a clicked icon to a destination in
     * show_option_drawer_layout.
     */
    private final static int ID_MENU_REVISTA = 0;
    private final static int ID_MENU_EVENTOS = 1;
    private final static int ID_MENU_CALENDARIO = 2;
    private final static int ID_MENU_CONFIGURACION = 3;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks the views up in that
        // layout. bind must come before init, which dereferences the bound fields. The queue must
        // exist before getdata adds a request to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendario);
        ButterKnife.bind(this);
        queue = Volley.newRequestQueue(getApplicationContext());
        init();
        getdata();
    }


    private void getdata() {
        // Connectivity is checked once per load. Online, the cache is refreshed as a side effect.
        // Offline, only the stored copy is shown, so the list is only as recent as the last
        // successful download.
        if (Helpers.conecInternet(this)) {
            getFromOnlineData();
        } else {
            getFromCacheData();
        }
    }

    private void getFromOnlineData() // download agendas from the server and cache them
    {
        final Context context = this;
        // A new list is created on each call and filled inside the callback, so each load builds
        // its own list instead of adding to an earlier one.
        final List<CalendarioClass> agendas = new ArrayList<>();
        final String URL = Constants.WS_BASE_URI + Constants.WS_CALENDARIO;
        StringRequest stringRequest = new StringRequest
                (Request.Method.GET, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this callback on the main thread, so the views can be
                        // changed here directly.
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            CachePreferences cache = CachePreferences.getInstance(ActivityCalendario.this);
                            // The raw array is saved under the same file name and key that
                            // getFromCacheData reads. Changing either one here without changing it
                            // there breaks offline loading.
                            cache.setNameFile("cache_from_calendar_activity");
                            cache.saveData("downloaded", jsonArray.toString());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // getString throws JSONException if any of the five keys is
                                // absent, and control jumps to the catch. For example, if the
                                // second of three entries lacks mes, no adapter is set and the
                                // screen keeps what it showed before. All five values are
                                // lowercased before they are stored.
                                CalendarioClass agendaClass = new CalendarioClass(jsonObject.getString("dia").toLowerCase(),
                                        jsonObject.getString("descripcion").toLowerCase(),
                                        jsonObject.getString("cantidad").toLowerCase(),
                                        jsonObject.getString("mes").toLowerCase(),
                                        jsonObject.getString("id").toLowerCase());
                                agendas.add(agendaClass);
                            }
                            reciclerview_calendario.setHasFixedSize(true);
                            lManager = new LinearLayoutManager(context);
                            reciclerview_calendario.setLayoutManager(lManager);
                            adapter = new AdapterCalendario(agendas, context);
                            reciclerview_calendario.setAdapter(adapter);
                        } catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP errors only show a toast; the current list and the cache
                        // are left unchanged.
                        Toast.makeText(ActivityCalendario.this, "Servicio no disponible por el momento ", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }
        };
        queue.add(stringRequest);
    }

    private void getFromCacheData() {


        CachePreferences cache = CachePreferences.getInstance(this);
        // The file name is set before reading so that the lookup uses the same store the online
        // path wrote to.
        cache.setNameFile("cache_from_calendar_activity");
        String JsonCache = cache.getData("downloaded");

            // A JSONException from a malformed cache entry or a missing key is swallowed, and the
            // list stays as it was.
            try {
                JSONArray jsonArray = new JSONArray(JsonCache);
                List<CalendarioClass> agendas = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    CalendarioClass agendaClass = new CalendarioClass(jsonObject.getString("dia").toLowerCase(),
                            jsonObject.getString("descripcion").toLowerCase(),
                            jsonObject.getString("cantidad").toLowerCase(),
                            jsonObject.getString("mes").toLowerCase(),
                            jsonObject.getString("id").toLowerCase());
                    agendas.add(agendaClass);
                    Log.d("JSONCACHE=>", "saludosss..");
                }


                reciclerview_calendario.setHasFixedSize(true);
                lManager = new LinearLayoutManager(this);
                reciclerview_calendario.setLayoutManager(lManager);
                adapter = new AdapterCalendario(agendas, this);
                reciclerview_calendario.setAdapter(adapter);
            } catch (JSONException e) {
            }


    }

    private void init() {

        //set onclic
        menu_icon_noticias.setOnClickListener(this);
        menu_icon_eventos.setOnClickListener(this);
        menu_icon_calendario.setOnClickListener(this);
        menu_icon_configuracion.setOnClickListener(this);

        swipe_list_videos.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getdata();
                        // The indicator is turned off right after the load starts, not when its
                        // response arrives, because the network request completes asynchronously.
                        swipe_list_videos.setRefreshing(false);
                    }
                }
        );

    }

    /**
     * Each handled option starts the target activity, replaces the default transition with a fade,
     * and finishes this activity so it leaves the back stack. ID_MENU_CALENDARIO has no case of
     * its own and reaches default, so it does nothing.
     */
    private void show_option_drawer_layout(int id_option) {
        switch (id_option) {
            case ID_MENU_REVISTA:
                Intent rev = new Intent(this, ActivityRevistas.class);
                startActivity(rev);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                break;
            case ID_MENU_EVENTOS:
                Intent ev = new Intent(this, ActivityEventos.class);
                startActivity(ev);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                break;

            case ID_MENU_CONFIGURACION:
                Intent mi = new Intent(this, ActivityRegistro.class);
                startActivity(mi);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Maps each of the four menu icon ids registered in init to its menu code.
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


            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in onCreate, so no further queued request is dispatched once the
        // activity is gone.
        queue.stop();
    }
}
