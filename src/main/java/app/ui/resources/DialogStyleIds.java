package app.ui.resources;

/** Style resource ids used by the dialogs. */
public final class DialogStyleIds {
    public static final int CustomButtonBarButtonStyle = 2131624098;
    public static final int CustomButtonBarStyle = 2131624099;
    /**
     * Assigned in the static block, so unlike its siblings it is not a compile-time constant
     * inlined into callers.
     */
    public static final int CustomLollipopDialogStyle;

    static {
        CustomLollipopDialogStyle = 2131624100;
    }
}
