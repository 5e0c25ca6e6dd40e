/*
 * Robolectric tests of the rate-us prompt driven by MainActivity launches: launch() builds a fresh
 * activity, prompt() runs six silent launches and expects the dialog on the seventh, and click()
 * presses a dialog button, checks that seven more launches stay silent, then returns the recorded
 * started intent. The launch count carries over between activities within one test, so the number
 * of launches each helper performs decides when the prompt is expected.
 */
package utility.tech.translateit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.Button;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Path shared by the market URI and the web store URI that the tests expect.
     */
    private static final String STORE = "details?id=utility.tech.translateit";

    private MainActivity activity;

    /** Launches the app as the launcher does; returns the rate-us dialog it shows, or null. */
    private Dialog launch() {
        // Advances the simulated clock one second before every launch, so successive launches
        // happen at distinct times.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // MainActivity adds no other fragment, so the first fragment, if there is one, is the
        // rate-us prompt.
        return fragments.isEmpty() ? null : ((DialogFragment) fragments.get(0)).getDialog();
    }

    private Dialog prompt() {
        // Launches one to six show nothing; launch seven must show the dialog.
        for (int i = 1; i <= 6; i++) {
            assertNull(launch());
        }
        Dialog dialog = launch();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Clicks a button of the prompt; the prompt closes and never comes again. */
    private Intent click(int button) {
        Dialog dialog = prompt();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        // Seven more launches go past the point where the next prompt would appear, which shows
        // the button turned prompting off.
        for (int i = 1; i <= 7; i++) {
            assertNull(launch());
        }
        // Next started activity recorded for the last launched activity; the tests compare it with
        // the expected store URI, or with null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void everySeventhLaunchPrompts() {
        Dialog dialog = prompt();
        assertEquals("No, thanks", ((Button) dialog.findViewById(R.id.btnNegative)).getText());
        assertEquals("Rate us", ((Button) dialog.findViewById(R.id.btnPositive)).getText());
        // Cancelling, unlike either button, leaves prompting on, so the next seventh launch
        // prompts again.
        dialog.cancel();
        prompt();
    }

    @Test
    public void recreatingCountsNoLaunch() {
        // One activity created and then recreated six times counts as a single launch, so launches
        // two to six stay silent and the seventh prompts.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class);
        first.setup();
        for (int i = 1; i <= 6; i++) {
            first.recreate();
        }
        for (int i = 2; i <= 6; i++) {
            assertNull(launch());
        }
        assertNotNull(launch());
    }

    @Test
    public void noTurnsPromptsOff() {
        assertNull(click(R.id.btnNegative));
    }

    @Test
    public void rateOpensMarket() {
        assertEquals(Uri.parse("market://" + STORE), click(R.id.btnPositive).getData());
    }

    @Test
    public void rateFallsBackToBrowser() throws Exception {
        // Makes startActivity fail unless an installed activity resolves the intent, so the market
        // link has no handler here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "Browser");
        ShadowPackageManager packageManager =
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers a browser that handles only https VIEW intents, so the market link fails and
        // the web store link is started instead.
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, filter);
        assertEquals(Uri.parse("https://play.google.com/store/apps/" + STORE),
                click(R.id.btnPositive).getData());
    }

    @Test
    public void rateWithNoAppStartsNothing() {
        // With no handler for either link, Rate us must start nothing and must not throw.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(R.id.btnPositive));
    }
}
