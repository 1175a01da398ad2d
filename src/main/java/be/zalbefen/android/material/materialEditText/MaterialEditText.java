package be.zalbefen.android.material.materialEditText;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit text with a floating label drawn above the text once it is not empty, a characters counter
 * ("3 / 6+") drawn at the bottom right while a minimum is set, and validators run when focus is
 * lost.
 */
public class MaterialEditText extends AppCompatEditText {

    private CharSequence floatingLabelText;
    private int floatingLabelPadding;
    private int minCharacters;
    private boolean validateOnFocusLost;
    private List<METValidator> validators = new ArrayList<>();

    private TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFloatingLabelText(CharSequence floatingLabelText) {
        this.floatingLabelText = floatingLabelText;
        requestLayout();
    }

    public void setFloatingLabelPadding(int padding) {
        this.floatingLabelPadding = padding;
        requestLayout();
    }

    public void setMinCharacters(int minCharacters) {
        this.minCharacters = minCharacters;
        requestLayout();
    }

    public void setValidateOnFocusLost(boolean validate) {
        this.validateOnFocusLost = validate;
    }

    public void addValidator(METValidator validator) {
        validators.add(validator);
    }

    /**
     * Runs the validators in order. The first that fails shows its message as the error.
     *
     * @return true when every validator passes
     */
    public boolean validate() {
        CharSequence text = getText();
        boolean isEmpty = text.length() == 0;
        for (METValidator validator : validators) {
            if (!validator.isValid(text, isEmpty)) {
                setError(validator.getErrorMessage());
                return false;
            }
        }
        setError(null);
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused && validateOnFocusLost) {
            validate();
        }
    }

    /**
     * Room for the floating label above the text.
     */
    @Override
    public int getCompoundPaddingTop() {
        return super.getCompoundPaddingTop() + (floatingLabelText == null ? 0 : (int) (getTextSize() * 0.75f) + floatingLabelPadding);
    }

    /**
     * Room for the counter under the text.
     */
    @Override
    public int getCompoundPaddingBottom() {
        return super.getCompoundPaddingBottom() + (minCharacters > 0 ? (int) (getTextSize() * 0.75f) : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        labelPaint.setTextSize(getTextSize() * 0.75f);
        labelPaint.setColor(getCurrentHintTextColor());
        // While the text is empty the hint shows instead of the label.
        if (floatingLabelText != null && getText().length() > 0) {
            canvas.drawText(floatingLabelText, 0, floatingLabelText.length(), getScrollX() + getPaddingLeft(),
                    getScrollY() + labelPaint.getTextSize(), labelPaint);
        }
        if (minCharacters > 0) {
            String counter = getText().length() + " / " + minCharacters + "+";
            canvas.drawText(counter, getScrollX() + getWidth() - getPaddingRight() - labelPaint.measureText(counter),
                    getScrollY() + getHeight() - labelPaint.descent(), labelPaint);
        }
    }
}
