package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Replacement for the Toasty library (not served): a plain Toast whose text is coloured by kind
 * (info blue, success green, error red).
 */
public class Toasty {

    public static Toast info(Context context, CharSequence message) {
        return make(context, message, 0xFF1565C0);
    }

    public static Toast success(Context context, CharSequence message) {
        return make(context, message, 0xFF2E7D32);
    }

    public static Toast error(Context context, CharSequence message) {
        return make(context, message, 0xFFC62828);
    }

    private static Toast make(Context context, CharSequence message, int color) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(color);
        text.setPadding(24, 16, 24, 16);
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }
}
