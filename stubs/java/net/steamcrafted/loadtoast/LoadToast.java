// Stand-in for LoadToast (net.steamcrafted.loadtoast), which no registry serves: keeps its text and colours and,
// when the work ends, shows the text with its outcome as a toast at the given offset.
package net.steamcrafted.loadtoast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class LoadToast {
    private final Context context;
    private String text = "";
    /**
     * The colours are stored but never drawn, and nothing shows before success() or error(). The
     * library draws them and shows progress while the work runs.
     */
    private int textColor, backgroundColor, progressColor;
    private int translationY;

    public LoadToast(Context context) {
        this.context = context;
    }

    public LoadToast setText(String text) {
        this.text = text;
        return this;
    }

    public LoadToast setTextColor(int color) {
        textColor = color;
        return this;
    }

    public LoadToast setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public LoadToast setProgressColor(int color) {
        progressColor = color;
        return this;
    }

    public LoadToast setTranslationY(int pixels) {
        translationY = pixels;
        return this;
    }

    public void success() {
        finish("done");
    }

    public void error() {
        finish("failed");
    }

    private void finish(String outcome) {
        Toast toast = Toast.makeText(context, text + " " + outcome, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, translationY);
        toast.show();
    }
}
