/*
 * Gives tool variants value semantics: only fromName and defaultVariant create them, and equals
 * and hashCode both use the name. Equal variants therefore act as one key in maps and sets.
 */
package creation;

import androidx.annotation.NonNull;

/**
 * A named variant of an annotation tool (for example two ink presets); tools without presets use
 * the default variant. Variants are equal when their names are.
 */
public final class AnnotationToolVariant {
    private static final AnnotationToolVariant DEFAULT = new AnnotationToolVariant("");

    @NonNull public final String name;

    private AnnotationToolVariant(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public static AnnotationToolVariant defaultVariant() {
        return DEFAULT;
    }

    @NonNull
    public static AnnotationToolVariant fromName(@NonNull String name) {
        // The constructor is private, so all names come through here; the default instance is
        // shared and equals any variant with the same name.
        return name.isEmpty() ? DEFAULT : new AnnotationToolVariant(name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AnnotationToolVariant && name.equals(((AnnotationToolVariant) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
