// Stand-in for support-v7 AppCompatActivity: the callers use no AppCompat feature, so it is a
// plain support-v4 FragmentActivity and needs no AppCompat theme.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
