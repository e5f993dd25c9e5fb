/*
 * Replaces EditText's own drawing with a box of PWD_LENGTH cells painted across the whole view and
 * one filled dot per character held. onDraw does not call super, and init hides the cursor and
 * background, so the typed characters themselves never appear. init also sets a numeric password
 * input with a length limit, and onSelectionChanged keeps the selection collapsed at the end.
 */
package com.alsania.app.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Pay password box: takes up to 6 digits and draws them as dots in a row of 6 boxes. getText()
 * gives the digits typed.
 */
public class PwdInputView extends AppCompatEditText {

    /**
     * Sets both the input limit and the number of cells, so the two stay equal.
     */
    private static final int PWD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public PwdInputView(Context context) {
        super(context);
        init();
    }

    public PwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PwdInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#cccccc"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));
        // setFilters replaces any filters set from XML.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        // A number class with the password variation requests a numeric keyboard.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        // A long press opens no selection menu.
        setLongClickable(false);
        setBackground(null);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Input always goes on at the end
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke width keeps the border's outer edge on the view bounds.
        float half = borderPaint.getStrokeWidth() / 2;
        // Example: 300 px wide at density 2 gives a 2 px stroke, half of 1, and cells of 298 / 6,
        // about 49.67 px.
        float cell = (getWidth() - 2 * half) / PWD_LENGTH;
        float top = half;
        float bottom = getHeight() - half;
        // The corner radius, and the dot radius below, are an eighth of the smaller of the cell
        // width and the box height.
        float radius = Math.min(cell, bottom - top) / 8;
        rect.set(half, top, getWidth() - half, bottom);
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
        // Five inner dividers make six cells; the outer edges come from the rounded rectangle.
        for (int i = 1; i < PWD_LENGTH; i++) {
            float x = half + cell * i;
            canvas.drawLine(x, top, x, bottom, borderPaint);
        }
        int count = getText() == null ? 0 : getText().length();
        float dot = Math.min(cell, bottom - top) / 8;
        // The loop also stops at PWD_LENGTH, so no dot is drawn past the last cell.
        for (int i = 0; i < count && i < PWD_LENGTH; i++) {
            // Each dot is centred in its cell, e.g. the third at x = half + 2.5 cells.
            canvas.drawCircle(half + cell * i + cell / 2, getHeight() / 2f, dot, dotPaint);
        }
    }
}
