// Stand-in for the support library's ActionBarActivity, which no registry here serves:
// a plain Activity; the action bar comes from the manifest's theme.
package android.support.v7.app;

import android.app.Activity;

/**
 * Has no getSupportActionBar, unlike the support library.
 */
public class ActionBarActivity extends Activity {
}
