package be.zalbefen.android.material.materialEditText;

/**
 * A check run on a MaterialEditText's text; the error message is shown when it fails.
 */
public abstract class METValidator {

    protected String errorMessage;

    public METValidator(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param text    the text to check
     * @param isEmpty whether the text is empty
     * @return true when the text passes
     */
    public abstract boolean isValid(CharSequence text, boolean isEmpty);
}
