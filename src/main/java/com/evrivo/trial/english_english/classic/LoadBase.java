/*
 * Walks the user through downloading the base files, then returns RESULT_OK. state records the
 * step: restart shows step 1, startStep(2) and proceed set 2 and 3, and startDownload sets 5.
 * startDownload builds per-slot URL, name and skip lists and hands them to a StreamingBase.
 * Progress comes back through the static instance and StreamingBase.handler. Dialogs 0, 2, 3 and 4
 * cover stopping, errors, missing storage and missing space.
 */
package com.evrivo.trial.english_english.classic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Loads the base from the Internet. States: 1 choosing the parts and the option, 2 the start
 * question, 3 the storage question, 4 the Internet question, 5 loading. On success the result is
 * RESULT_OK, so that the caller opens the new base.
 */
public class LoadBase extends Activity {

    /** The running screen, for LoadBaseHandler and Mobile. */
    static LoadBase instance;

    /** The files of the first part (the base) and of the second (its word forms), by slot. */
    private static final String[] FILES = {
        BaseState.BASE_NAME + ".prc", BaseState.BASE_NAME + ".frm"
    };

    /**
     * Handed unchanged to StreamingBase.start with every download.
     */
    private static final long TIMEOUT = 30000;

    int state;
    /** 1 loads only the missing files, 2 loads all anew; 0 while none is chosen. */
    int selectedOption;
    boolean initializing;
    boolean firstChecked;
    boolean secondChecked;
    /**
     * Only index 0 of each size array is used, as that part's size in bytes.
     */
    int[] firstSizes;
    int[] secondSizes;
    /**
     * Bytes of the chosen parts; compared with the usable space and shown in kilobytes.
     */
    long totalSize;
    Button nextButton;
    View optionsLayout;
    View progressLayout;
    TextView questionText;
    String startQuestion;
    String errorMessage;

    private View questionLayout;
    private TextView totalText;
    private TextView statusText;
    private ProgressBar progressBar;
    private Button cancelButton;
    private Button reloadButton;
    private Button hideButton;
    private StreamingBase streaming;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // A fresh LoadBaseHandler goes into the static StreamingBase.handler each time the screen
        // is created.
        StreamingBase.handler = new LoadBaseHandler();
        setContentView(R.layout.load_base);

        optionsLayout = findViewById(R.id.load_options);
        questionLayout = findViewById(R.id.load_question_layout);
        progressLayout = findViewById(R.id.load_progress);
        questionText = (TextView) findViewById(R.id.load_question);
        totalText = (TextView) findViewById(R.id.load_total);
        statusText = (TextView) findViewById(R.id.load_status);
        progressBar = (ProgressBar) findViewById(R.id.load_progress_bar);
        nextButton = (Button) findViewById(R.id.load_next);
        cancelButton = (Button) findViewById(R.id.load_cancel);
        reloadButton = (Button) findViewById(R.id.load_reload);
        hideButton = (Button) findViewById(R.id.load_hide);
        startQuestion = getString(R.string.load_question_start);
        firstSizes = getResources().getIntArray(R.array.load_first_sizes);
        secondSizes = getResources().getIntArray(R.array.load_second_sizes);

        CheckBox first = (CheckBox) findViewById(R.id.load_first);
        CheckBox second = (CheckBox) findViewById(R.id.load_second);
        first.setOnCheckedChangeListener(new LoadBaseFirstToggleListener(this));
        second.setOnCheckedChangeListener(new LoadBaseSecondToggleListener(this));
        ((CompoundButton) findViewById(R.id.load_option_one)).setOnCheckedChangeListener(new LoadBaseCheckListenerOne(this));
        ((CompoundButton) findViewById(R.id.load_option_two)).setOnCheckedChangeListener(new LoadBaseCheckListener(this));
        nextButton.setOnClickListener(new LoadBaseRefreshClickListener(this));
        findViewById(R.id.load_yes).setOnClickListener(new LoadBaseStorageClickListener(this));
        findViewById(R.id.load_back).setOnClickListener(new LoadBaseNavClickListener(this));
        reloadButton.setOnClickListener(new LoadBaseReloadClickListener(this));
        hideButton.setOnClickListener(new LoadBaseHideClickListener(this));

        // Both parts are chosen at first; the toggle listeners ignore this.
        initializing = true;
        first.setChecked(true);
        second.setChecked(true);
        initializing = false;
        // Set by hand because the toggle listeners ignored the setChecked calls above; totalSize
        // starts as the sum of both parts' sizes.
        firstChecked = true;
        secondChecked = true;
        totalSize = firstSizes[0] + secondSizes[0];

        // restart shows the options, the totals and the state of Next for step 1.
        state = 1;
        restart();
    }

    @Override
    protected void onDestroy() {
        // The download is cancelled only when the screen closes for good; a destroy for recreation
        // leaves it running.
        if (isFinishing() && streaming != null) {
            streaming.cancel();
        }
        super.onDestroy();
    }

    /**
     * While loading, Back asks whether to stop (dialog 0).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && streaming != null) {
            showDialog(0);
            // Returning true keeps Back from closing the screen while loading.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Next is enabled once an option is chosen and something is to be loaded.
     */
    void selectOption(int option) {
        selectedOption = option;
        // For example, option 1 with totalSize 0 leaves Next disabled, and so does option 0
        // whatever the size.
        nextButton.setEnabled(option != 0 && totalSize > 0);
    }

    void updateTotal() {
        totalText.setText(getString(R.string.load_total, kilobytes(totalSize), kilobytes(BaseState.getBaseDir(this).getUsableSpace())));
    }

    /**
     * After each file: the bar's main progress shows the files done.
     */
    void updateProgress() {
        if (streaming != null && streaming.fileCount > 0) {
            // Multiplying before dividing keeps integer precision: file 1 of 2 gives 50, where 1 /
            // 2 * 100 would give 0.
            progressBar.setProgress(streaming.fileIndex * 100 / streaming.fileCount);
        }
    }

    /**
     * 2 shows the start question, 3 ends with RESULT_OK once the base is loaded, 4 starts loading
     * (after the mobile network question, if one is asked).
     */
    void startStep(int step) {
        switch (step) {
            case 2:
                showQuestionLayout(this);
                questionText.setText(startQuestion);
                state = 2;
                break;
            case 3:
                // Cleared before finish so that onDestroy does not cancel the finished download.
                streaming = null;
                setResult(RESULT_OK);
                finish();
                break;
            case 4:
                // When Mobile.confirm returns false, nothing starts here.
                if (Mobile.confirm(this)) {
                    startDownload();
                }
                break;
        }
    }

    /**
     * Shows the storage question.
     */
    void proceed() {
        questionText.setText(getString(R.string.load_question_storage, kilobytes(totalSize)));
        state = 3;
    }

    /**
     * Back to the parts and options.
     */
    void restart() {
        optionsLayout.setVisibility(View.VISIBLE);
        questionLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        updateTotal();
        // Reapplies the kept option so that Next reflects the current totalSize.
        selectOption(selectedOption);
    }

    private void startDownload() {
        String address = Start.getSettings(this).getString("load.url", getString(R.string.load_url));
        // The address gets a trailing slash so that address + file name names a file beneath it.
        if (!address.endsWith("/")) {
            address = address + "/";
        }
        File dir = BaseState.getBaseDir(this);
        boolean[] chosen = {firstChecked, secondChecked};
        int[] sizes = {firstSizes[0], secondSizes[0]};
        String[] urls = new String[6];
        String[] names = new String[6];
        ArrayList skipped = new ArrayList();
        long offset = 0;
        // All six slots are filled although only the first two have files. Every other slot, and
        // every unchecked part, goes to skipped with a null URL and name.
        for (int i = 0; i < 6; i++) {
            if (i < FILES.length && chosen[i]) {
                urls[i] = address + FILES[i];
                names[i] = FILES[i];
                // With option 1, a file that is already present is skipped and its size is added
                // to offset. For example, with only the .prc present and both parts chosen,
                // skipped is 0, 2, 3, 4, 5 and offset is firstSizes[0].
                if (selectedOption == 1 && new File(dir, FILES[i]).exists()) {
                    skipped.add(i);
                    offset += sizes[i];
                }
            } else {
                skipped.add(i);
            }
        }

        optionsLayout.setVisibility(View.GONE);
        questionLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.GONE);
        hideButton.setVisibility(View.GONE);
        statusText.setText("");
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        state = 5;

        // Each start creates a new StreamingBase and rebinds Cancel to it, so a reload never
        // cancels an earlier one. While streaming is set, Back opens dialog 0.
        streaming = new StreamingBase(this, statusText, progressBar);
        cancelButton.setOnClickListener(new StreamingBaseClickListener(streaming));
        streaming.start(urls, names, skipped, offset, totalSize, TIMEOUT, selectedOption);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Activity keeps each dialog created here for later showDialog calls. The text built now,
        // such as errorMessage or the size in dialog 4, stays as it was at first creation until
        // that dialog is removed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (id) {
            case 0:
                builder.setMessage(R.string.load_stop_question)
                    .setPositiveButton(R.string.load_stop, new LoadBaseResetListener(this))
                    .setNegativeButton(R.string.load_continue, new LoadBaseDismissListener(this));
                break;
            case 2:
                // Not cancelable, so the dialog closes only through its OK listener.
                builder.setTitle(R.string.load_error_title)
                    .setMessage(errorMessage != null ? errorMessage : getString(R.string.load_error))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new LoadBaseRemoveDialogsListener(this));
                break;
            case 3:
                builder.setMessage(R.string.load_no_storage)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new LoadBaseCancelListener(this));
                break;
            case 4:
                builder.setMessage(getString(R.string.load_no_space, kilobytes(totalSize)))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new LoadBaseRetryListener(this));
                break;
            default:
                return super.onCreateDialog(id);
        }
        return builder.create();
    }

    private static long kilobytes(long bytes) {
        // Rounds up: 1 byte gives 1, 1024 gives 1, and 1025 gives 2.
        return (bytes + 1023) / 1024;
    }

    /** Next: from the parts to the start question. */
    static void askStartQuestion(LoadBase base) {
        base.startStep(2);
    }

    /** Shows the question screen. */
    static void showQuestionLayout(LoadBase base) {
        base.optionsLayout.setVisibility(View.GONE);
        base.progressLayout.setVisibility(View.GONE);
        base.questionLayout.setVisibility(View.VISIBLE);
    }

    /** Whether the base folder has room for the chosen parts. */
    static boolean hasSpace(LoadBase base) {
        // Both sides are bytes: the usable space of the base folder against the chosen parts'
        // total.
        return BaseState.getBaseDir(base).getUsableSpace() >= base.totalSize;
    }

    /** Load again after a failure or a stop. */
    static void reload(LoadBase base) {
        // Goes through step 4, so Mobile.confirm is consulted again before the new download.
        base.startStep(4);
    }

    /** Stops the loading; LoadBaseHandler then hears 0. */
    static void stopLoading(LoadBase base) {
        if (base.streaming != null) {
            base.streaming.cancel();
        }
    }

    /** Loading ended without the base: offer to load again or to choose again. */
    static void onLoadingStopped(LoadBase base) {
        // With streaming cleared, Back no longer asks to stop and onDestroy has nothing to cancel.
        base.streaming = null;
        base.cancelButton.setVisibility(View.GONE);
        base.reloadButton.setVisibility(View.VISIBLE);
        base.hideButton.setVisibility(View.VISIBLE);
    }
}
