package lib.milvik.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows its first lines while collapsed and all of it when expanded; a tap toggles
 * it. Inside a list the state of each row is kept in the adapter's SparseBooleanArray (collapsed
 * unless stored otherwise), so a recycled view shows its row's state.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 3;

    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;
    private boolean mCollapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            mCollapsed = !mCollapsed;
            if (mCollapsedStatus != null) {
                mCollapsedStatus.put(mPosition, mCollapsed);
            }
            applyState();
        });
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        mCollapsed = collapsedStatus.get(position, true);
        setText(text);
        applyState();
    }

    private void applyState() {
        setMaxLines(mCollapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}
