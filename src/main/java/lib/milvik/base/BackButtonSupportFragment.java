package lib.milvik.base;

/**
 * A fragment that wants the back key before its activity does.
 */
public interface BackButtonSupportFragment {

    /**
     * @return true when the fragment consumed the back press
     */
    boolean onBackPressed();
}
