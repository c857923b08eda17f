/*
 * Draws a bar chart on a plain View. setData swaps in the values and labels and invalidates the
 * view. onDraw splits the padded width into equal slots, one per value, and keeps a strip under
 * the bars for labels.
 */
package in.raltevik.payment.sdk.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sales chart: one bar per value, all scaled to the largest value, with its label under it.
 */
public class BarChartView extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] values = new float[0];
    private String[] labels = new String[0];

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Eleven scaled pixels, so the labels follow the user's font size setting.
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The bars to draw; labels may be shorter than values or null. */
    public void setData(float[] values, String[] labels) {
        this.values = values == null ? new float[0] : values;
        this.labels = labels == null ? new String[0] : labels;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values.length == 0) return;
        float max = 0;
        // max starts at 0, so when no value is positive it stays 0 and every bar's top falls back
        // to the baseline, which draws it flat.
        for (float v : values) max = Math.max(max, v);
        float labelHeight = textPaint.getTextSize() * 1.5f;
        float chartHeight = getHeight() - getPaddingTop() - getPaddingBottom() - labelHeight;
        // Worked: a width of 400 with no padding and 4 values gives slots of 100, and each bar
        // covers the middle of its slot, from 20 to 80.
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) values.length;
        float bottom = getPaddingTop() + chartHeight;
        for (int i = 0; i < values.length; i++) {
            float left = getPaddingLeft() + i * slot;
            // Heights scale to max: with chartHeight 200, max 50 and a value of 25, the top sits
            // 100 above the baseline.
            float top = max > 0 ? bottom - chartHeight * values[i] / max : bottom;
            canvas.drawRect(left + slot * 0.2f, top, left + slot * 0.8f, bottom, barPaint);
            if (i < labels.length && labels[i] != null) {
                // The label's text baseline is one text size below the bars, inside the strip of
                // 1.5 text sizes kept for labels.
                canvas.drawText(labels[i], left + slot / 2, bottom + textPaint.getTextSize(), textPaint);
            }
        }
    }
}
