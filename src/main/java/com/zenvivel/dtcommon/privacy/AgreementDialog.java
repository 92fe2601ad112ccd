/*
 * Builds a non-cancellable agreement dialog whose HTML text becomes clickable links, and reports
 * the user's choice to a listener set with setOkClick. linkify replaces each HTML link with a span
 * that opens WebViewActivity on the link's address and words.
 */
package com.zenvivel.dtcommon.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenvivel.dtcommon.R;

/**
 * The user agreement, shown until the user agrees; it cannot be cancelled. The text is HTML, and
 * each link in it opens WebViewActivity on its address, titled by the link's words.
 */
public class AgreementDialog extends Dialog {

    public interface OnBtnClickListener {
        void onOkClick();

        void onUnOKClick();
    }

    /**
     * Null until setOkClick is called; the buttons still work without it, and agree then only
     * closes the dialog.
     */
    private OnBtnClickListener mListener;

    public AgreementDialog(Context context, String text) {
        super(context);
        // Must come before setContentView, because asking for a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agreement);
        // Back presses and outside taps cannot close it, so only the agree button dismisses it.
        setCancelable(false);
        TextView textView = findViewById(R.id.agreement_text);
        textView.setText(linkify(context, text));
        // Without this movement method the spans ignore taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Agree closes the dialog; disagree only reports the choice and leaves it showing.
        findViewById(R.id.agreement_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs.
                dismiss();
                if (mListener != null) {
                    mListener.onOkClick();
                }
            }
        });
        findViewById(R.id.agreement_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onUnOKClick();
                }
            }
        });
    }

    public void setOkClick(OnBtnClickListener listener) {
        mListener = listener;
    }

    private static CharSequence linkify(final Context context, String text) {
        // fromHtml turns each <a href> into a URLSpan over the link's words.
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(text));
        for (final URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            // For <a href="p.html">Privacy</a>, the title is "Privacy" and the address is
            // "p.html".
            final String title = builder.subSequence(start, end).toString();
            // The old span is removed so that the new span is the only click handler on that
            // range.
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", span.getURL());
                    bundle.putString("title", title);
                    // The address and title travel inside a Bundle under the extra key "BUNDLE".
                    context.startActivity(new Intent(context, WebViewActivity.class).putExtra("BUNDLE", bundle));
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
