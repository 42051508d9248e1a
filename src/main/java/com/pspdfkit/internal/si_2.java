package com.pspdfkit.internal;

import android.os.Parcel;
import android.os.Parcelable;

import io.reactivex.Single;

import annotations2.Annotation;

/**
 * A parcelable reference to a document's annotation: its page and object number.
 */
public final class si_2 implements Parcelable {
    private final int pageIndex;
    private final int objectNumber;

    public si_2(Annotation annotation) {
        this(annotation.getPageIndex(), annotation.getInternal().getObjectNumber());
    }

    private si_2(int pageIndex, int objectNumber) {
        this.pageIndex = pageIndex;
        this.objectNumber = objectNumber;
    }

    /** The annotation in the document; emits on the subscribing thread, errors when it is gone. */
    public Single<Annotation> a(ed_2 document) {
        return document.getAnnotationManager().getAnnotationAsync(pageIndex, objectNumber).toSingle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageIndex);
        dest.writeInt(objectNumber);
    }

    public static final Creator<si_2> CREATOR = new Creator<si_2>() {
        @Override
        public si_2 createFromParcel(Parcel in) {
            return new si_2(in.readInt(), in.readInt());
        }

        @Override
        public si_2[] newArray(int size) {
            return new si_2[size];
        }
    };
}
