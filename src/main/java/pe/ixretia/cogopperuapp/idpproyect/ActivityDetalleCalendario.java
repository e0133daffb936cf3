/*
 * Shows the detail entries of one calendar event, picked by an id passed in the intent extras.
 * onCreate binds the views through the generated binder, keeps the extras, creates the request
 * queue, wires the refresh and back controls, and starts the first load. Each load, first or
 * pull-to-refresh, sends a GET for the same event id. A reply that parses as a JSON array becomes
 * a new list and a new adapter. Nothing is cached: with no connection only a toast appears.
 */
package pe.ixretia.cogopperuapp.idpproyect;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

import pe.ixretia.cogopperuapp.idpproyect.Adapter.AdapterDetalleCalendario;
import pe.ixretia.cogopperuapp.idpproyect.Clases.Constants;
import pe.ixretia.cogopperuapp.idpproyect.Clases.DetalleCalendarioClass;
import pe.ixretia.cogopperuapp.idpproyect.Clases.Helpers;

public class ActivityDetalleCalendario extends AppCompatActivity {

    private Bundle bundleData;

    // Views bound by ActivityDetalleCalendario$$ViewBinder
    RecyclerView reciclerview_detalle_calendario;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager lManager;
    // One queue serves every load of this screen; onDestroy stops it.
    private RequestQueue queue;
    SwipeRefreshLayout swipe_list_detallecalendario;
    ImageView btn_back_to_calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detallecalendario);
        // Binding must follow setContentView so the ids exist in the layout. It must also come
        // before init, which uses the bound fields.
        ButterKnife.bind(this);
        // The extras are kept in a field so every refresh reuses the same event id.
        bundleData = getIntent().getExtras();
        // The queue must exist before getDetailDataOnLine runs, because each load adds its request
        // to it.
        queue = Volley.newRequestQueue(getApplicationContext());
        init();
        getDetailDataOnLine();
    }

    public void init(){
        swipe_list_detallecalendario.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDetailDataOnLine();
                // Volley delivers the reply later, so the spinner is hidden as soon as the request
                // is queued, not when data arrives.
                swipe_list_detallecalendario.setRefreshing(false);
            }
        });

        btn_back_to_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the screen that started this one.
                finish();
            }
        });
    }

    private void getDetailDataOnLine() {
        if(Helpers.conecInternet(this)){
            // id_event stays 0 when "idevento" is absent. Any id of 0 or below skips the request
            // and shows no message, so the list stays as it was.
            int id_event = 0;
            if(bundleData.getString("idevento") != null){
                // The id arrives as a string extra, so "15" becomes 15 here.
                id_event= Integer.parseInt(bundleData.getString("idevento"));
            }
            if(id_event> 0){
                String baseURL = Constants.WS_BASE_URI + Constants.WS_DETALLE_CALENDARIO;

                // The id is appended directly to the endpoint path, so event 15 requests the
                // detail endpoint followed by "15".
                String final_url = baseURL+id_event;
                StringRequest stringRequest = new StringRequest
                        (Request.Method.GET, final_url,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        // A fresh list per reply means a refresh replaces the
                                        // entries rather than adding to them.
                                        List<DetalleCalendarioClass> data = new ArrayList<>();
                                        try {
                                            // If the body is not a JSON array, or any element
                                            // lacks one of the fields read below, the
                                            // JSONException skips the rest of this block. The
                                            // previously shown list then stays on screen.
                                            JSONArray array_posts = new JSONArray(response);
                                            for(int i = 0; i<array_posts.length(); i++){
                                                JSONObject post = array_posts.getJSONObject(i);
                                                // The second constructor argument is passed as an
                                                // empty string. "estado" is read as an int, and the
                                                // other fields as strings.
                                                DetalleCalendarioClass event = new DetalleCalendarioClass(
                                                        post.getString("horario"),
                                                        "",
                                                        post.getString("titulo"),
                                                        post.getString("descripcion"),
                                                        post.getString("lugar"),
                                                        post.getInt("estado"),
                                                        post.getString("link")
                                                );
                                                data.add(event);
                                            }
                                            // preparamos la lista para que sea mostrada
                                            reciclerview_detalle_calendario.setHasFixedSize(true);
                                            // Usar un administrador para LinearLayout
                                            lManager = new LinearLayoutManager(ActivityDetalleCalendario.this);
                                            reciclerview_detalle_calendario.setLayoutManager(lManager);
                                            // Crear un nuevo adaptador
                                            adapter = new AdapterDetalleCalendario(data,  ActivityDetalleCalendario.this);
                                            // Each successful load installs a new adapter, so the
                                            // adapter never needs to be told its data changed.
                                            reciclerview_detalle_calendario.setAdapter(adapter);

                                        } catch (JSONException e) {
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Any Volley failure, such as a timeout or an error status, only
                                // shows this toast and leaves the list unchanged.
                                Toast.makeText(ActivityDetalleCalendario.this, "Servicio no disponible por el momento ",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }){
                    @Override
                    public String getBodyContentType() {
                        return "application/json; charset=UTF-8";
                    }
                };
                // Adding the request starts it on Volley's worker threads. Both listeners run
                // later on the main thread.
                queue.add(stringRequest);
            }
        }else{
            // Offline, no request is sent and nothing is loaded for this screen.
            Toast.makeText(this, "Verifique su conexion a internet", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so no further queued requests are processed
        // once the screen is gone.
        queue.stop();
    }
}
