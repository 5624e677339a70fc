/*
 * Wires a view found by id to a text field as a backspace key. Its listeners call onPress and
 * onLongPress, which subclasses override to change what a click or a long click does.
 */
package com.evrivo.trial.english_english.classic;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

/**
 * A backspace button for a text field: a click deletes the character before the cursor, a long
 * click clears the field.
 */
class ButtonBackSpace {

    final EditText target;
    /** Takes the focus back after a click. */
    final View focusView;

    ButtonBackSpace(Activity activity, int id, EditText target) {
        this.target = target;
        this.focusView = target;
        View button = activity.findViewById(id);
        button.setOnClickListener(new BackSpaceClickListener(this));
        button.setOnLongClickListener(new BackSpaceLongClickListener(this));
    }

    /**
     * Runs before the click's backspace key; true when it has done the button's work.
     */
    protected boolean onPress() {
        return false;
    }

    protected boolean onLongPress() {
        // Returning true reports the long click as handled.
        target.setText("");
        return true;
    }
}
