/*
 * Binds event detail entries into rows that show a title, description, address, time, an
 * underlined reference link and a status background. The semaforo value 1, 2 or 3 picks one of
 * three drawables for the status view. Tapping the link passes it through Helpers.has_http, and
 * only a link that Helpers.is_url accepts is opened. It is opened with an ACTION_VIEW intent
 * started from the constructor's context.
 */
package pe.ixretia.cogopperuapp.idpproyect.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pe.ixretia.cogopperuapp.idpproyect.Clases.DetalleCalendarioClass;
import pe.ixretia.cogopperuapp.idpproyect.Clases.Helpers;
import pe.ixretia.cogopperuapp.idpproyect.R;

public class AdapterDetalleCalendario extends RecyclerView.Adapter<AdapterDetalleCalendario.DetalleCalendarioViewHolder> {

    public Context context;
    public Activity activity = (Activity) context;
    public List<DetalleCalendarioClass> items;

    public AdapterDetalleCalendario(List<DetalleCalendarioClass> items, Context context) {
        this.context = context;
        this.items = items;
    }

    @Override
    public DetalleCalendarioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_detalle_evento, parent, false);
        return new DetalleCalendarioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DetalleCalendarioViewHolder holder, final int posicion) {
        holder.txt_titulo_detalle.setText(items.get(posicion).getTituloEventoCalendario());
        holder.txt_descripcion_evento.setText(items.get(posicion).getDescripcion());
        holder.txt_direccion_evento.setText(items.get(posicion).getDireccion());

        // Read once here and used by the switch below to choose the status drawable.
        int semaforo = items.get(posicion).getSemaforo();

        // getLinkReferencial() must not be null here, or equals throws. An empty link clears the
        // text a recycled row showed.
        if(!items.get(posicion).getLinkReferencial().equals("")){
            String text = items.get(posicion).getLinkReferencial();
            SpannableString content = new SpannableString(text);
            // The underline covers the whole link, from index 0 to its length, with no span flags.
            content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
            holder.txt_link_view.setText(content);
        } else {
            holder.txt_link_view.setText("");
        }

        // The time is set on every bind, so a recycled row always shows this item's time.
        holder.txt_hora.setText(items.get(posicion).getHora());

        // No case matches values other than 1, 2 and 3, so for those a recycled row keeps whatever
        // background an earlier bind gave it.
        switch (semaforo){
            case 1:
                holder.txt_semaforo_evento.setBackgroundResource(R.drawable.background_verde);
            break;
            case 2:
                 holder.txt_semaforo_evento.setBackgroundResource(R.drawable.background_amarillo);
            break;
            case 3:
                holder.txt_semaforo_evento.setBackgroundResource(R.drawable.boton_redondeado);
            break;
        }

        holder.txt_link_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uri;
                // The link is read again at tap time, from the position this row was bound with.
                uri = items.get(posicion).getLinkReferencial();
                Log.d("URLREGTO=>", uri);
                // An empty link does nothing, so a row whose link text was cleared ignores taps.
                if(!uri.equals("")){
                    // has_http is applied first, and then is_url checks the result, so both log
                    // lines may show different strings for the same tap.
                    uri = Helpers.has_http(uri);
                    Log.d("URLREG=>", uri);
                    if(Helpers.is_url(uri)) {
                        // If no installed app can handle the intent, startActivity throws. The
                        // catch logs the message, so the tap just has no effect.
                        try {
                            Uri u = Uri.parse(uri);
                            Intent intent = new Intent(Intent.ACTION_VIEW, u);
                            context.startActivity(intent);
                        }catch (Exception e){
                            Log.d("URL=>",e.getMessage());
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the caller's list, which the adapter holds by reference.
        return items.size();
    }

    public static class DetalleCalendarioViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_titulo_detalle;
        public TextView txt_descripcion_evento;
        public TextView txt_direccion_evento;
        public TextView txt_semaforo_evento;
        public TextView txt_link_view;
        public TextView txt_hora;
        public RelativeLayout container_group_calendariodetalle;
        /**
         * All seven views come from row_detalle_evento and are resolved once, when the row is
         * inflated.
         */
        public DetalleCalendarioViewHolder(View view) {
            super(view);
            txt_titulo_detalle = view.findViewById(R.id.txt_titulo_detalle);
            txt_descripcion_evento = view.findViewById(R.id.txt_descripcion_evento);
            txt_direccion_evento = view.findViewById(R.id.txt_direccion_evento);
            txt_semaforo_evento = view.findViewById(R.id.txt_semaforo_evento);
            txt_link_view = view.findViewById(R.id.txt_link_view);
            txt_hora = view.findViewById(R.id.txt_hora);
            container_group_calendariodetalle = view.findViewById(R.id.container_group_calendariodetalle);
        }
    }
}
