/*
 * Shows event cards with a title, a description and an image, with the description cut to three
 * lines and a "..Ver más" link appended. Tapping the link restores the full text, shows the image
 * and swaps the link to "...Ver menos", and tapping that collapses the text again.
 * makeTextViewResizable keeps the full text in the view's tag and waits for a layout pass to learn
 * where the lines end. addClickablePartTextViewResizable then makes the link text clickable, and
 * the click calls makeTextViewResizable again with the opposite settings, so the two static
 * methods alternate for as long as the user taps.
 */
package pe.ixretia.cogopperuapp.idpproyect.Adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

import pe.ixretia.cogopperuapp.idpproyect.Clases.EventosClass;
import pe.ixretia.cogopperuapp.idpproyect.R;

public class AdapterEventos extends RecyclerView.Adapter<AdapterEventos.EventosViewHolder> {

    public List<EventosClass> items;
    public static final Random RANDOM = new Random();
    private Animation animationUp;
    private Animation animationDown;
    public Context context;

    public AdapterEventos(List<EventosClass> items,Context context){
        this.context = context;
        this.items = items;
        // The context must be usable when the adapter is built, because both fade animations are
        // loaded here.
        animationUp = AnimationUtils.loadAnimation(this.context, R.anim.fade_up);
        animationDown = AnimationUtils.loadAnimation(this.context, R.anim.fade_down);
    }

    @Override
    public EventosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_eventos, parent, false);
        return new EventosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final  EventosViewHolder holder, final int posicion) {
        holder.descripcion.setText(items.get(posicion).getDescripcion());
        holder.titulo.setText(items.get(posicion).getTitulo());

        // Picasso loads the image in the background, and fit() resizes it to the ImageView's
        // bounds, so the load waits until that view has a size.
        Picasso.with(context).load(items.get(posicion).getUriImgFinder())
                .fit()
                .into(holder.id_imageeventos);
        // Every bind starts collapsed, with the image hidden and the description cut to three
        // lines. This way a recycled row does not keep another item's expanded state.
        holder.id_imageeventos.setVisibility(View.GONE);
        makeTextViewResizable(holder.descripcion, 3, "..Ver más", true, holder.id_imageeventos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class EventosViewHolder extends  RecyclerView.ViewHolder {

        public TextView descripcion;
        public ImageView id_imageeventos;
        public TextView titulo;
        public LinearLayout layout_expand;
        private AssetManager assets;
        public CardView card_view;

        public EventosViewHolder(View view) {
            super(view);
            descripcion = view.findViewById(R.id.txt_descripcion_evento_main);
            id_imageeventos = view.findViewById(R.id.id_imageeventos);
            titulo = view.findViewById(R.id.txt_titulo_evento);
            layout_expand = view.findViewById(R.id.layout_explayed_lines);
            card_view = view.findViewById(R.id.card_view);
        }

    }

    /**
     * maxLine 0 keeps only the first line, and a positive maxLine keeps that many lines when the
     * text has at least that many. Any other case, such as the -1 used when expanding, keeps every
     * laid-out line. In each case expandText is appended. viewMore true makes the appended link
     * expand the text, and false makes it collapse.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore, final ImageView imagen_view) {

        // The tag keeps the full text the view shows now, so a row bound again to another item
        // expands that item's text.
        tv.setTag(tv.getText());
        // getLayout() is null until the view has been laid out, so the cut waits for the next
        // global layout.
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                String text;
                int lineEndIndex;
                ViewTreeObserver obs = tv.getViewTreeObserver();
                // The listener removes itself first because setText below causes another layout,
                // which would otherwise run this code again on the already cut text.
                obs.removeGlobalOnLayoutListener(this);
                if (maxLine == 0) {
                    lineEndIndex = tv.getLayout().getLineEnd(0);
                    // Cuts back expandText.length() - 1 characters to make room for the link.
                    // Example: line end 120 and "..Ver más" (9 chars) keeps 112 characters, a
                    // space, then the link. A shorter line end keeps no characters.
                    text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " + expandText;
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    // For example, maxLine 3 with five lines of text uses getLineEnd(2), the end
                    // of the third line, as the cut point.
                    lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " + expandText;
                } else {
                    // This case covers text shorter than maxLine and a negative maxLine. It keeps
                    // the whole text and still appends expandText, so even a two-line description
                    // gets the link.
                    lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                }
                tv.setText(text);
                // LinkMovementMethod is what routes taps on the text to the ClickableSpan's
                // onClick.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                // The cut text is parsed with Html.fromHtml, so markup in a description is
                // rendered rather than shown literally, and the result is set as a spannable
                // buffer.
                tv.setText(
                        addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,
                                viewMore,imagen_view), TextView.BufferType.SPANNABLE);
            }
        });
    }
    /**
     * The span is placed on the first occurrence of spanableText in the plain string. When that
     * text is absent, the spans from the HTML parsing are returned unchanged, with nothing made
     * clickable.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                            final int maxLine, final String spanableText, final boolean viewMore,ImageView img_view) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {
              ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    // Setting the same layout params again requests a new layout, so the view can
                    // change height to fit the new text.
                    tv.setLayoutParams(tv.getLayoutParams());
                    // The tag still holds the full text, so it is put back before the view is cut
                    // again. makeTextViewResizable then stores that same full text in the tag
                    // again.
                    tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                    tv.invalidate();
                    Log.d("VIEWMORE=>",String.valueOf(viewMore));
                    // When expanding, -1 keeps all lines and the next link collapses. When
                    // collapsing, the view returns to three lines with an expanding link.
                    if (viewMore) {
                        img_view.setVisibility(View.VISIBLE);
                        makeTextViewResizable(tv, -1, "...Ver menos", false, img_view);

                    } else {
                        img_view.setVisibility(View.GONE);
                        makeTextViewResizable(tv, 3, "...Ver más", true,img_view);

                    }
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);
        }

        // The builder copies strSpanned, so the spans are added to the copy and the input is left
        // unchanged.
        return ssb;

    }
}
