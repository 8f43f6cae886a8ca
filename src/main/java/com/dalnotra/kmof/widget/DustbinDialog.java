/*
 * Builds its content in onCreate from dialog_dustbin. It sets the title and message texts, then
 * adds one equal-width button per label to the button row, wiring each button to the listener at
 * the same index.
 */
package com.dalnotra.kmof.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnotra.kmof.R;

/**
 * A title, a message and one button per label; button i calls listeners[i]. The listeners
 * dismiss the dialog themselves.
 */
public class DustbinDialog extends Dialog {

    /**
     * Must have at least as many entries as labels, because button i reads listeners[i].
     */
    private final View.OnClickListener[] listeners;
    private final String[] labels;
    private final String title;
    private final String message;

    public DustbinDialog(Context context, View.OnClickListener[] listeners, String[] labels, String title, String message) {
        super(context);
        this.listeners = listeners;
        this.labels = labels;
        this.title = title;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature can no longer be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dustbin);
        ((TextView) findViewById(R.id.dialog_title_tv)).setText(title);
        ((TextView) findViewById(R.id.dialog_message_tv)).setText(message);
        LinearLayout buttons = findViewById(R.id.dialog_buttons_layout);
        for (int i = 0; i < labels.length; i++) {
            Button button = new Button(getContext());
            button.setText(labels[i]);
            button.setOnClickListener(listeners[i]);
            // A width of 0 with weight 1 shares the row equally, so three labels give each button
            // a third of the width.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
