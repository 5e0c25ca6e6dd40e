/*
 * Decides, on each call to show, whether to display a rating prompt. It keeps a launch counter,
 * the last prompt time and an opt-out flag in a private preferences file. Both of the dialog's
 * buttons set that flag, so once either is pressed show never prompts again. The positive button
 * first opens the app's store listing, falling back to a web page.
 */
package utility.tech.translateit.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import utility.tech.translateit.R;

public class RateUsDialogFragment extends DialogFragment {

    private static final String PREF_NAME = "APP_RATER";
    private static final String LAUNCHES = "LAUNCHES";
    private static final String LAST_PROMPT = "LAST_PROMPT";
    private static final String DISABLED = "DISABLED";

    private static final int DAYS_UNTIL_PROMPT = 0;
    /**
     * Prompting starts once the counter exceeds this, so the seventh counted call is the first
     * that can show the dialog.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 6;
    private static final int MILLIS_UNTIL_PROMPT = 0;

    public static void show(Context context, FragmentManager fragmentManager) {
        SharedPreferences prefs = getSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        long now = System.currentTimeMillis();
        // A stored zero means no time has been recorded yet, so the current time is stored and
        // later calls measure from this first call.
        long lastPromptTime = prefs.getLong(LAST_PROMPT, 0);
        if (lastPromptTime == 0) {
            editor.putLong(LAST_PROMPT, now);
            lastPromptTime = now;
        }

        boolean prompt = false;
        // Calls made after opting out leave the counter untouched.
        if (!prefs.getBoolean(DISABLED, false)) {
            int launches = prefs.getInt(LAUNCHES, 0) + 1;
            if (launches > LAUNCHES_UNTIL_PROMPT) {
                // With a zero delay this only needs the clock to have moved past the stored time.
                // For example, launches 7 with a last prompt earlier than now passes.
                if (now > lastPromptTime + MILLIS_UNTIL_PROMPT) {
                    prompt = true;
                }
            }
            editor.putInt(LAUNCHES, launches);
        }

        if (prompt) {
            // Resets the counter and prompt time, so the next prompt needs another seven calls.
            editor.putInt(LAUNCHES, 0).putLong(LAST_PROMPT, System.currentTimeMillis()).apply();

            RateUsDialogFragment dialog = new RateUsDialogFragment();
            dialog.show(fragmentManager, null);
        } else {
            // Writes the increased counter, and the first-call time if it was set above,
            // synchronously.
            editor.commit();
        }
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void rateApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            viewInBrowser(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        }
    }

    public static void viewInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If nothing can handle the URL, the call does nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.rate_dialog_layout, null, false);

        builder.setView(view);

        Button btnNegative = view.findViewById(R.id.btnNegative);
        Button btnPositive = view.findViewById(R.id.btnPositive);

        btnNegative.setOnClickListener(v -> {
            // Declining disables future prompts permanently, just as rating does.
            getSharedPreferences(getActivity()).edit().putBoolean(DISABLED, true).apply();
            dismiss();
        });

        btnPositive.setOnClickListener(v -> {
            rateApp(getActivity());
            getSharedPreferences(getActivity()).edit().putBoolean(DISABLED, true).apply();
            dismiss();
        });
        return builder.create();
    }
}
