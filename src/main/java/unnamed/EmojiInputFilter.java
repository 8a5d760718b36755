/*
 * Input filter that rejects an entire edit when any inserted character is a surrogate half or an
 * other-symbol character, and accepts every other edit unchanged.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public final class EmojiInputFilter implements InputFilter {
    public static final EmojiInputFilter INSTANCE = new EmojiInputFilter();

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only the inserted range from start to end is scanned, so text already in the field is
        // never checked again.
        for (int index = start; index < end; index++) {

            int type = Character.getType(source.charAt(index));

            // Surrogate halves and other symbols indicate emoji; drop the whole input.
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                return "";
            }
        }
        // Returning null keeps the inserted text as is, so typing "a" passes while "a" followed by
        // an emoji inserts nothing.
        return null;
    }
}
