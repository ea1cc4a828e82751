// Stand-in for the support library's alert dialog (AlertDialog) and its builder, handed on to the framework's
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {

    private c() {
    }

    public static class a_2 {

        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        // Sets the message
        public a_2 a(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        // Sets the (positive) button
        public a_2 a(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        // Creates and shows the dialog
        public AlertDialog c() {
            return builder.show();
        }
    }
}
