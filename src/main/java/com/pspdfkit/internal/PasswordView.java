/*
 * Builds its layout in code: a masked text field above a row holding Cancel, then OK. Each button
 * reports to whichever listener is set at click time, and the field's text is read only when OK is
 * tapped.
 */
package com.pspdfkit.internal;

import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for a password: a password field with OK and Cancel buttons.
 */
public class PasswordView extends LinearLayout {
    public interface Listener {
        void onPasswordEntered(String password);

        void onPasswordCanceled();
    }

    private final EditText passwordField;
    private Listener listener;

    public PasswordView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        passwordField = new EditText(context);
        // Combining the text class with the password variation masks what is typed.
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(passwordField);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, android.R.string.cancel, true));
        buttons.addView(button(context, android.R.string.ok, false));
        addView(buttons);
    }

    private Button button(Context context, int text, boolean cancel) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            // Clicks are ignored while no listener is set.
            if (listener == null) return;
            if (cancel) {
                listener.onPasswordCanceled();
            } else {
                listener.onPasswordEntered(passwordField.getText().toString());
            }
        });
        return button;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
