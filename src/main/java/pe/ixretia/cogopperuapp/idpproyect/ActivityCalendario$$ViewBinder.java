/*
 * Fills the seven view fields of ActivityCalendario from its inflated layout and clears them
 * again. bind looks each view up by its resource id and casts it to the field's declared type.
 * unbind sets the same seven fields back to null, so both methods must list the same fields.
 */
package pe.ixretia.cogopperuapp.idpproyect;

import android.view.View;

import butterknife.ButterKnife;

public class ActivityCalendario$$ViewBinder<T extends pe.ixretia.cogopperuapp.idpproyect.ActivityCalendario> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root searched for the views. Each pair of calls first finds a required view,
   * then casts it. The quoted text names the field in the error raised when the id is not found or
   * the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_list_videos, "field 'swipe_list_videos'");
    target.swipe_list_videos = finder.castView(view, R.id.swipe_list_videos, "field 'swipe_list_videos'");
    view = finder.findRequiredView(source, R.id.reciclerview_calendario, "field 'reciclerview_calendario'");
    target.reciclerview_calendario = finder.castView(view, R.id.reciclerview_calendario, "field 'reciclerview_calendario'");
    view = finder.findRequiredView(source, R.id.menu_icon_noticias, "field 'menu_icon_noticias'");
    target.menu_icon_noticias = finder.castView(view, R.id.menu_icon_noticias, "field 'menu_icon_noticias'");
    view = finder.findRequiredView(source, R.id.menu_icon_eventos, "field 'menu_icon_eventos'");
    target.menu_icon_eventos = finder.castView(view, R.id.menu_icon_eventos, "field 'menu_icon_eventos'");
    view = finder.findRequiredView(source, R.id.menu_icon_calendario, "field 'menu_icon_calendario'");
    target.menu_icon_calendario = finder.castView(view, R.id.menu_icon_calendario, "field 'menu_icon_calendario'");
    view = finder.findRequiredView(source, R.id.menu_icon_configuracion, "field 'menu_icon_configuracion'");
    target.menu_icon_configuracion = finder.castView(view, R.id.menu_icon_configuracion, "field 'menu_icon_configuracion'");
    view = finder.findRequiredView(source, R.id.txtmes_selected, "field 'txtmes_selected'");
    target.txtmes_selected = finder.castView(view, R.id.txtmes_selected, "field 'txtmes_selected'");
  }

  /**
   * Must mirror bind: a field added there and not nulled here keeps its view reachable after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.swipe_list_videos = null;
    target.reciclerview_calendario = null;
    target.menu_icon_noticias = null;
    target.menu_icon_eventos = null;
    target.menu_icon_calendario = null;
    target.menu_icon_configuracion = null;
    target.txtmes_selected = null;
  }
}
