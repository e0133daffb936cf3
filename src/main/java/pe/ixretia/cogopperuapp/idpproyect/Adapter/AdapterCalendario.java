/*
 * Binds a list of calendar entries into RecyclerView rows showing the day number, title, count and
 * short month, with a side separator tinted a random color. Tapping a row starts
 * ActivityDetalleCalendario from the context given to the constructor, with the entry's id passed
 * under the extra "idevento".
 */
package pe.ixretia.cogopperuapp.idpproyect.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Random;

import pe.ixretia.cogopperuapp.idpproyect.ActivityDetalleCalendario;
import pe.ixretia.cogopperuapp.idpproyect.Clases.CalendarioClass;
import pe.ixretia.cogopperuapp.idpproyect.R;

public class AdapterCalendario extends RecyclerView.Adapter<AdapterCalendario.CalendarioViewHolder> {

    public Context context;
    public Activity activity = (Activity) context;
    public List<CalendarioClass> items;
    public static final Random RANDOM = new Random();

    public AdapterCalendario(List<CalendarioClass> items,Context context){
        this.context = context;
        this.items = items;
    }

    @Override
    public CalendarioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row to the parent itself,
        // while the parent's layout params still size it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_calendario, parent, false);
        return new CalendarioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CalendarioViewHolder holder, final int posicion) {

        holder.dias.setText(items.get(posicion).getNumero());
        holder.titulo.setText(items.get(posicion).getTitulo());
        holder.numeroevento.setText(items.get(posicion).getCantidad());
        holder.txt_mes_small.setText(items.get(posicion).getMesSmall());
        // The static RANDOM is shared by every instance, and nextInt(255) gives each channel a
        // value from 0 to 254. The color is drawn again on every bind, so a row scrolled away and
        // back changes color.
        int rgb = Color.rgb(RANDOM.nextInt(255), RANDOM.nextInt(255), RANDOM.nextInt(255));
        holder.colorseparator.setBackgroundColor(rgb);
        holder.container_group_calendario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up in items at the moment of the tap, using the position this
                // row was bound with.
                Intent intent = new Intent(context,ActivityDetalleCalendario.class);
                intent.putExtra("idevento",items.get(posicion).getIdCalendario());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // items is the caller's own list stored by reference, so its size is the row count.
        return items.size();
    }

    public static class CalendarioViewHolder extends  RecyclerView.ViewHolder {

        public TextView dias;
        public TextView titulo;
        public TextView numeroevento;
        public TextView colorseparator;
        public TextView txt_mes_small;
        public RelativeLayout container_group_calendario;

        /**
         * Each view is looked up once per inflated row, so later binds reuse the references
         * without searching the tree.
         */
        public CalendarioViewHolder(View view) {
            super(view);
            dias = view.findViewById(R.id.inicador_menu);
            titulo = view.findViewById(R.id.txttituloevento);
            numeroevento = view.findViewById(R.id.txtcantidadevento);
            colorseparator = view.findViewById(R.id.column_separator);
            txt_mes_small = view.findViewById(R.id.txt_mes_small);
            container_group_calendario =view.findViewById(R.id.container_group_calendario);
        }

    }
}
