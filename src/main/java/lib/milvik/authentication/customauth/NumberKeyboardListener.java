package lib.milvik.authentication.customauth;

/**
 * Receives the keys of a {@link NumberKeyboard}.
 */
public interface NumberKeyboardListener {

    /** A digit key, 0 to 9. */
    void onNumberClicked(int number);

    /** The key left of 0 (delete the last digit). */
    void onLeftAuxButtonClicked();

    /** The key right of 0 (confirm). */
    void onRightAuxButtonClicked();
}
