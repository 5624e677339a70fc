/*
 * Steps LoadBase back according to its state. From 2 it restarts and returns to 1; from 3 it shows
 * the start question and returns to 2. In state 4 it shows the question layout and calls proceed
 * without changing the state.
 */
package com.evrivo.trial.english_english.classic;

import android.view.View;

final class LoadBaseNavClickListener implements View.OnClickListener {

    final LoadBase base;

    LoadBaseNavClickListener(LoadBase base) {
        this.base = base;
    }

    public final void onClick(View view) {
        switch (base.state) {
            case 2:
                base.restart();
                base.state = 1;
                break;
            case 3:
                LoadBase.showQuestionLayout(base);
                base.questionText.setText(base.startQuestion);
                base.state = 2;
                break;
            case 4:
                LoadBase.showQuestionLayout(base);
                base.proceed();
            default:
                break;
        }
    }
}
