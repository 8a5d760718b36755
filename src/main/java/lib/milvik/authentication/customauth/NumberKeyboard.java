/*
 * Builds the PIN keypad entirely in code as a vertical LinearLayout of four horizontal rows, whose
 * buttons share the row width by equal weight. Each click lambda reads the listener field at click
 * time, so setListener may come before or after construction, and clicks made while no listener is
 * set are dropped.
 */
package lib.milvik.authentication.customauth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import lib.milvik.R;

/**
 * The PIN screen's keypad: digits 1 to 9 in three rows, then delete, 0 and OK. Each key reports
 * to the {@link NumberKeyboardListener} set with {@link #setListener}.
 */
public class NumberKeyboard extends LinearLayout {

    private NumberKeyboardListener listener;
    private Button rightAuxButton;

    public NumberKeyboard(Context context) {
        this(context, null);
    }

    public NumberKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // row runs 0..2 and col 1..3, so row*3+col gives 1,2,3 on the first row and 7,8,9 on the
        // third.
        for (int row = 0; row < 3; row++) {
            LinearLayout line = newRow();
            for (int col = 1; col <= 3; col++) {
                line.addView(newDigitKey(row * 3 + col));
            }
        }
        LinearLayout last = newRow();
        Button left = newKey(context.getString(R.string.cas_keyboard_delete));
        left.setOnClickListener(v -> {
            if (listener != null) listener.onLeftAuxButtonClicked();
        });
        last.addView(left);
        last.addView(newDigitKey(0));
        // Kept in a field so that disableRightAuxBtnDisplay can hide it later; the delete key
        // needs no such reference.
        rightAuxButton = newKey(context.getString(R.string.cas_keyboard_ok));
        rightAuxButton.setOnClickListener(v -> {
            if (listener != null) listener.onRightAuxButtonClicked();
        });
        last.addView(rightAuxButton);
    }

    public void setListener(NumberKeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the confirm key (its place stays), for when the fourth digit confirms by itself.
     */
    public void disableRightAuxBtnDisplay() {
        // INVISIBLE rather than GONE keeps the key's weighted slot, so 0 stays in the middle
        // column under 8.
        rightAuxButton.setVisibility(INVISIBLE);
    }

    private LinearLayout newRow() {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(HORIZONTAL);
        // Each new row is added to this keyboard at once, so rows appear top to bottom in the
        // order they are created.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return line;
    }

    private Button newDigitKey(final int number) {
        Button key = newKey(String.valueOf(number));
        // The lambda captures number, so each key reports its own digit, not the loop's last
        // value.
        key.setOnClickListener(v -> {
            if (listener != null) listener.onNumberClicked(number);
        });
        return key;
    }

    private Button newKey(String text) {
        Button key = new Button(getContext());
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        // Zero width with weight 1 makes the three keys of a row split its width equally.
        key.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return key;
    }
}
