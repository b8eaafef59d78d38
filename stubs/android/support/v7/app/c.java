// Stand-in for the support library's activity that BackActivity extends: a plain Activity does its
// part here.
package android.support.v7.app;

import android.app.Activity;

public class c extends Activity {
}
