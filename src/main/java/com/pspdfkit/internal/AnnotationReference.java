/*
 * Records where an annotation lives instead of holding the annotation object. This lets the
 * reference travel in a parcel and be turned back into the annotation later against a document.
 */
package com.pspdfkit.internal;

import android.os.Parcel;
import android.os.Parcelable;

import io.reactivex.Single;

import annotations2.Annotation;

/**
 * A parcelable reference to a document's annotation: its page and object number.
 */
public final class AnnotationReference implements Parcelable {
    private final int pageIndex;
    private final int objectNumber;

    public AnnotationReference(Annotation annotation) {
        // Both numbers are read once here and are never updated.
        this(annotation.getPageIndex(), annotation.getInternal().getObjectNumber());
    }

    /**
     * Only CREATOR calls this, with numbers read from a parcel.
     */
    private AnnotationReference(int pageIndex, int objectNumber) {
        this.pageIndex = pageIndex;
        this.objectNumber = objectNumber;
    }

    /** The annotation in the document; emits on the subscribing thread, errors when it is gone. */
    public Single<Annotation> resolve(InternalPdfDocument document) {
        return document.getAnnotationManager().getAnnotationAsync(pageIndex, objectNumber).toSingle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The page index is written first and then the object number. createFromParcel reads them
        // back in that order, because Java evaluates arguments left to right.
        dest.writeInt(pageIndex);
        dest.writeInt(objectNumber);
    }

    public static final Creator<AnnotationReference> CREATOR = new Creator<AnnotationReference>() {
        @Override
        public AnnotationReference createFromParcel(Parcel in) {
            return new AnnotationReference(in.readInt(), in.readInt());
        }

        @Override
        public AnnotationReference[] newArray(int size) {
            return new AnnotationReference[size];
        }
    };
}
