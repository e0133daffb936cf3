/*
 * Fills the views of a registration screen and clears them again. bind finds each required view in
 * source by id, casts it to the type of the matching field and assigns it to the target. unbind
 * sets the same fifteen fields back to null. The fields are package-private, so code in this
 * package can write them directly.
 */
package pe.ixretia.cogopperuapp.idpproyect;

import android.view.View;

import butterknife.ButterKnife;

public class ActivityRegistro$$ViewBinder<T extends ActivityRegistro> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView and castView pair uses its quoted text only to describe the failure. If
   * the layout has no view with that id, the lookup fails instead of leaving the field null. If
   * the view has a different type than the field, castView fails. A layout change that renames or
   * retypes one of these views therefore surfaces when bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_icon_noticias, "field 'menu_icon_noticias'");
    target.menu_icon_noticias = finder.castView(view, R.id.menu_icon_noticias, "field 'menu_icon_noticias'");
    view = finder.findRequiredView(source, R.id.menu_icon_eventos, "field 'menu_icon_eventos'");
    target.menu_icon_eventos = finder.castView(view, R.id.menu_icon_eventos, "field 'menu_icon_eventos'");
    view = finder.findRequiredView(source, R.id.menu_icon_calendario, "field 'menu_icon_calendario'");
    target.menu_icon_calendario = finder.castView(view, R.id.menu_icon_calendario, "field 'menu_icon_calendario'");
    view = finder.findRequiredView(source, R.id.menu_icon_configuracion, "field 'menu_icon_configuracion'");
    target.menu_icon_configuracion = finder.castView(view, R.id.menu_icon_configuracion, "field 'menu_icon_configuracion'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.chk_politicas_datos, "field 'chk_politicas_datos'");
    target.chk_politicas_datos = finder.castView(view, R.id.chk_politicas_datos, "field 'chk_politicas_datos'");
    view = finder.findRequiredView(source, R.id.chk_acepta_politicas, "field 'chk_acepta_politicas'");
    target.chk_acepta_politicas = finder.castView(view, R.id.chk_acepta_politicas, "field 'chk_acepta_politicas'");
    view = finder.findRequiredView(source, R.id.txt_celular, "field 'txt_celular'");
    target.txt_celular = finder.castView(view, R.id.txt_celular, "field 'txt_celular'");
    view = finder.findRequiredView(source, R.id.txt_email, "field 'txt_email'");
    target.txt_email = finder.castView(view, R.id.txt_email, "field 'txt_email'");
    view = finder.findRequiredView(source, R.id.txt_apellidos, "field 'txt_apellidos'");
    target.txt_apellidos = finder.castView(view, R.id.txt_apellidos, "field 'txt_apellidos'");
    view = finder.findRequiredView(source, R.id.txt_nombres, "field 'txt_nombres'");
    target.txt_nombres = finder.castView(view, R.id.txt_nombres, "field 'txt_nombres'");
    view = finder.findRequiredView(source, R.id.btn_acepta_notifi, "field 'btn_acepta_notifi'");
    target.btn_acepta_notifi = finder.castView(view, R.id.btn_acepta_notifi, "field 'btn_acepta_notifi'");
    view = finder.findRequiredView(source, R.id.txtpoliticasuso, "field 'txtpoliticasuso'");
    target.txtpoliticasuso = finder.castView(view, R.id.txtpoliticasuso, "field 'txtpoliticasuso'");
    view = finder.findRequiredView(source, R.id.txtpoliticasdatos, "field 'txtpoliticasdatos'");
    target.txtpoliticasdatos = finder.castView(view, R.id.txtpoliticasdatos, "field 'txtpoliticasdatos'");
    view = finder.findRequiredView(source, R.id.txtidusuario, "field 'txtidusuario'");
    target.txtidusuario = finder.castView(view, R.id.txtidusuario, "field 'txtidusuario'");
  }

  /**
   * Clears exactly the fields that bind set, so the screen holds no views after unbinding. Any
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.menu_icon_noticias = null;
    target.menu_icon_eventos = null;
    target.menu_icon_calendario = null;
    target.menu_icon_configuracion = null;
    target.btn_submit = null;
    target.chk_politicas_datos = null;
    target.chk_acepta_politicas = null;
    target.txt_celular = null;
    target.txt_email = null;
    target.txt_apellidos = null;
    target.txt_nombres = null;
    target.btn_acepta_notifi = null;
    target.txtpoliticasuso = null;
    target.txtpoliticasdatos = null;
    target.txtidusuario = null;
  }
}
