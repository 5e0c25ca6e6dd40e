/*
 * On a fresh start, passes the activity and its support fragment manager to
 * RateUsDialogFragment.show, which the tests show prompting on every seventh launch.
 */
package utility.tech.translateit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import utility.tech.translateit.utils.RateUsDialogFragment;

/**
 * The launcher activity: counts each launch towards the "rate us" prompt.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not again when Android recreates the activity from saved state.
        if (savedInstanceState == null) {
            RateUsDialogFragment.show(this, getSupportFragmentManager());
        }
    }
}
