// Stand-in for the ErrorView library view (tr.xip.errorview), which no registry serves: a plain view that
// shows an error title and subtitle where a list has nothing to show. The app only shows and hides it.
package tr.xip.errorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ErrorView extends LinearLayout {

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // These texts are fixed, unlike the library's view, whose title and subtitle can be set.
        addLine("No records found", 18);
        addLine("Nothing to show for this request", 14);
    }

    private void addLine(String text, int sizeSp) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setTextSize(sizeSp);
        line.setGravity(Gravity.CENTER);
        addView(line);
    }
}
