// Stand-in for the ACProgress library's flower dialog (cc.cloudist.acplibrary), which no registry serves:
// a progress dialog that shows a spinner and its text; the app builds it, shows it and dismisses it.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ACProgressFlower extends Dialog {

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        ProgressBar bar = new ProgressBar(builder.context);
        bar.setRotation(builder.direction == ACProgressConstant.DIRECT_CLOCKWISE ? 0 : 180);
        layout.addView(bar);
        if (builder.text != null) {
            TextView text = new TextView(builder.context);
            text.setText(builder.text);
            layout.addView(text);
        }
        setContentView(layout);
        setCancelable(false);
    }

    public static class Builder {
        private final Context context;
        private int direction = ACProgressConstant.DIRECT_CLOCKWISE;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
