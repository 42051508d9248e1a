package yi;

/**
 * How pages are rendered: the paper colour, and whether colours are inverted.
 */
public final class b_2 {
    public final int a;
    public final boolean f;

    public b_2(int paperColor, boolean invertColors) {
        this.a = paperColor;
        this.f = invertColors;
    }
}
