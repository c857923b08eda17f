/*
 * Keeps the button's label aside while loading and draws a rotating 270-degree arc over the normal
 * button drawing. Each onDraw moves the start angle on by 8 degrees and requests another frame, so
 * the spin lasts exactly as long as loading is true. Both calls return early when the button is
 * already in the requested state, so a second startAnimation cannot overwrite the saved label with
 * the empty text.
 */
package in.raltevik.payment.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Submit button with a progress state: startAnimation hides the label, disables the button and
 * spins an arc in its middle until revertAnimation brings the label back.
 */
public class CircularProgressButton extends AppCompatButton {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private CharSequence label;
    private boolean loading;
    private float angle;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void startAnimation() {
        if (loading) return;
        loading = true;
        label = getText();
        setText(null);
        setEnabled(false);
        invalidate();
    }

    public void revertAnimation() {
        if (!loading) return;
        loading = false;
        setText(label);
        setEnabled(true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loading) return;
        // The radius is a quarter of the shorter side: a 200 x 80 button gets a radius of 20, so
        // the arc spans 40 px around the centre.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcPaint.setColor(getCurrentTextColor());
        canvas.drawArc(arcBounds, angle, 270, false, arcPaint);
        // postInvalidateOnAnimation schedules the next frame; once loading is false, onDraw
        // returns before this point and the loop stops.
        angle = (angle + 8) % 360;
        postInvalidateOnAnimation();
    }
}
