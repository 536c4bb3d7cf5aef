// Stand-in for material-dialogs 0.9's MaterialDialog (com.afollestad.materialdialogs), whose served
// build takes the old support RecyclerView; written from the app's callers: a dialog with a title,
// a single-choice list (or an androidx RecyclerView adapter in its place) and a positive button.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MaterialDialog extends Dialog {

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    private MaterialDialog(Builder b) {
        super(b.context);
        float d = b.context.getResources().getDisplayMetrics().density;
        int m = (int) (24 * d);
        LinearLayout caja = new LinearLayout(b.context);
        caja.setOrientation(LinearLayout.VERTICAL);
        caja.setPadding(m, m, m, m / 3);
        if (b.titulo != null) {
            TextView t = new TextView(b.context);
            t.setText(b.titulo);
            t.setTextSize(20);
            t.setPadding(0, 0, 0, m / 2);
            caja.addView(t);
        }
        final ListView lista;
        if (b.adapter != null) {
            RecyclerView rv = new RecyclerView(b.context);
            rv.setLayoutManager(b.layoutManager != null ? b.layoutManager : new LinearLayoutManager(b.context));
            rv.setAdapter(b.adapter);
            caja.addView(rv, new LinearLayout.LayoutParams(-1, 0, 1f));
            lista = null;
        } else if (b.items != null) {
            lista = new ListView(b.context);
            lista.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lista.setAdapter(new ArrayAdapter<>(b.context, android.R.layout.simple_list_item_single_choice, b.items));
            if (b.elegido >= 0) lista.setItemChecked(b.elegido, true);
            caja.addView(lista, new LinearLayout.LayoutParams(-1, 0, 1f));
        } else {
            lista = null;
        }
        if (b.positivo != null) {
            Button ok = new Button(b.context);
            ok.setText(b.positivo);
            ok.setOnClickListener(v -> {
                int i = lista == null ? -1 : lista.getCheckedItemPosition();
                // Here the callback runs only with a checked row, and a false result keeps the
                // dialog open, unlike material-dialogs, where the positive button's dismissal
                // follows autoDismiss whatever the callback returns.
                if (lista != null && b.callback != null && i >= 0
                        && !b.callback.onSelection(this, lista.getChildAt(i - lista.getFirstVisiblePosition()), i, b.items[i])) {
                    return;
                }
                dismiss();
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.gravity = android.view.Gravity.END;
            caja.addView(ok, lp);
        }
        setContentView(caja);
    }

    public static class Builder {
        final Context context;
        CharSequence titulo, positivo;
        CharSequence[] items;
        int elegido = -1;
        ListCallbackSingleChoice callback;
        RecyclerView.Adapter<?> adapter;
        RecyclerView.LayoutManager layoutManager;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence titulo) {
            this.titulo = titulo;
            return this;
        }

        public Builder items(int arrayRes) {
            items = context.getResources().getTextArray(arrayRes);
            return this;
        }

        /** Called with the checked item when the positive button is pressed; false keeps the dialog open. */
        public Builder itemsCallbackSingleChoice(int elegido, ListCallbackSingleChoice callback) {
            this.elegido = elegido;
            this.callback = callback;
            return this;
        }

        /** Shows this adapter instead of the items list. */
        public Builder adapter(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
            this.adapter = adapter;
            this.layoutManager = layoutManager;
            return this;
        }

        public Builder positiveText(CharSequence texto) {
            positivo = texto;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
