/*
 * Advances LoadBase according to its state. In state 2 it shows the question layout and proceeds;
 * in state 3 it asks the internet question and moves to state 4. In state 4 it starts step 4 only
 * when storage allows, and any other state is ignored.
 */
package com.evrivo.trial.english_english.classic;

import android.os.Environment;
import android.view.View;

final class LoadBaseStorageClickListener implements View.OnClickListener {

    final LoadBase base;

    LoadBaseStorageClickListener(LoadBase base) {
        this.base = base;
    }

    public final void onClick(View view) {
        switch (base.state) {
            case 2:
                LoadBase.showQuestionLayout(base);
                base.proceed();
                break;
            case 3:
                LoadBase.showQuestionLayout(base);
                base.questionText.setText(base.getString(R.string.question_internet));
                // The next click then takes the state 4 branch, which checks storage before
                // starting the load.
                base.state = 4;
                break;
            case 4:
                // In state 4 loading needs mounted external storage. Dialog 4 shows if hasSpace
                // fails, dialog 3 if there is no storage.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (LoadBase.hasSpace(base)) { 
                        base.startStep(4);
                    } else {
                        base.showDialog(4);
                    }
                } else {
                    base.showDialog(3);
                }
                break;
        }
    }
}
