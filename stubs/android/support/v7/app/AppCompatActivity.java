// Stand-in for the support library's activity base class (AppCompatActivity)
package android.support.v7.app;

public class AppCompatActivity extends android.app.Activity {
}
