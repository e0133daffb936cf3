/*
 * Connects the detail screen's three views to its fields. bind looks up each id in the source view
 * and casts it into the matching field. unbind clears the same three fields.
 */
package pe.ixretia.cogopperuapp.idpproyect;

import android.view.View;

import butterknife.ButterKnife;

public class ActivityDetalleCalendario$$ViewBinder<T extends ActivityDetalleCalendario> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.reciclerview_detalle_calendario, "field 'reciclerview_detalle_calendario'");
        // castView converts the found view to the field's declared type. The description string
        // names the field in any error about this id.
        target.reciclerview_detalle_calendario = finder.castView(view, R.id.reciclerview_detalle_calendario,
                "field 'reciclerview_detalle_calendario'");
        view = finder.findRequiredView(source, R.id.swipe_list_detallecalendario, "field 'swipe_list_detallecalendario'");
        target.swipe_list_detallecalendario = finder.castView(view, R.id.swipe_list_detallecalendario,
                "field 'swipe_list_detallecalendario'");
        view = finder.findRequiredView(source, R.id.btn_back_to_calendar, "field 'btn_back_to_calendar'");
        target.btn_back_to_calendar = finder.castView(view, R.id.btn_back_to_calendar, "field 'btn_back_to_calendar'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each field keeps the activity from holding its views once binding ends.
        target.reciclerview_detalle_calendario = null;
        target.swipe_list_detallecalendario = null;
        target.btn_back_to_calendar = null;
    }
}
