/*
 * Keeps the engine-side state of one annotation: whether it is bound to a page, its document's
 * annotation manager and object number, and values kept in the shared property store under integer
 * keys. Actions, additional data, quadrilaterals and points are read and written only through that
 * store, so nothing here caches them. Binding goes through attach, which also sets the page flag.
 * A bound annotation reports its changes to its manager through
 * synchronizeToNativeObjectIfAttached.
 */
package com.pspdfkit.internal;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import actions.Action;
import actions.TriggerEvent;
import annotations2.Annotation;
import annotations2.AnnotationType;
import annotations2.DocumentAnnotationManager;

/**
 * The internal side of an annotation: what the engine keeps besides the public properties. All of
 * it lives in the annotation's property store, so a copied store carries it along.
 */
public final class InternalAnnotation {
    /** List of {@link Quadrilateral}. */
    public static final int KEY_QUADS = 104;
    /** {@link Action}. */
    public static final int KEY_ACTION = 2000;
    /** Map of {@link TriggerEvent} to {@link Action}. */
    public static final int KEY_ADDITIONAL_ACTIONS = 2001;
    /** Map of String to String. */
    public static final int KEY_ADDITIONAL_DATA = 2002;

    private final Annotation annotation;
    private final AnnotationPropertyMap properties;
    private boolean attachedToPage;
    private Object annotationResource;
    /** The annotations of the document this one belongs to, null while detached. */
    private DocumentAnnotationManager manager;
    /**
     * Stays -1 until attach gives it the document's number.
     */
    private int objectNumber = -1;

    public InternalAnnotation(Annotation annotation, AnnotationPropertyMap properties, boolean attachedToPage) {
        this.annotation = annotation;
        this.properties = properties;
        this.attachedToPage = attachedToPage;
    }

    public AnnotationPropertyMap getProperties() {
        return properties;
    }

    public boolean isAttachedToPage() {
        return attachedToPage;
    }

    /** Makes a copied annotation a new one: not bound to the page of the annotation it came from. */
    public void prepareForCopy() {
        attachedToPage = false;
    }

    /** Binds the annotation to its document's annotations under the number the document gave it, or unbinds it (null). */
    public void attach(DocumentAnnotationManager manager, int objectNumber) {
        // Passing null clears the binding and the page flag together; a non-null manager always
        // sets the flag.
        this.manager = manager;
        this.objectNumber = objectNumber;
        attachedToPage = manager != null;
    }

    public int getObjectNumber() {
        return objectNumber;
    }

    public synchronized void setAnnotationResource(Object resource) {
        annotationResource = resource;
    }

    public Action getAction() {
        return properties.get(KEY_ACTION, Action.class);
    }

    public void setAction(Action action) {
        properties.set(KEY_ACTION, action);
    }

    public Action getAdditionalAction(TriggerEvent event) {
        final Map<?, ?> actions = properties.get(KEY_ADDITIONAL_ACTIONS, Map.class);
        // A missing map and a missing entry for the event both give null.
        return actions != null ? (Action) actions.get(event) : null;
    }

    /** The third argument tells whether the engine should be told at once; the store is the only copy here. */
    public synchronized void setAdditionalData(String key, String value, boolean syncToCore) {
        // Synchronized so that two calls on this object can't both read the old map and lose each
        // other's key. For old {a: 1}, setting b to 2 stores the new map {a: 1, b: 2}.
        final Map<?, ?> old = properties.get(KEY_ADDITIONAL_DATA, Map.class);
        // A new map each time, so that a copied store keeps its own.
        final Map<String, String> data = old != null ? new HashMap<>((Map<String, String>) old) : new HashMap<>();
        data.put(key, value);
        properties.set(KEY_ADDITIONAL_DATA, data);
    }

    public String getAdditionalData(String key) {
        final Map<?, ?> data = properties.get(KEY_ADDITIONAL_DATA, Map.class);
        return data != null ? (String) data.get(key) : null;
    }

    /** Stores the points where the annotation type reads them: a line keeps its two ends under key 100. */
    public void setPointsWithoutCoreSync(List<PointF> points) {
        if (annotation.getAnnotationType() == AnnotationType.LINE) {
            final List<List<PointF>> lines = new ArrayList<>(1);
            // Only the first two points are kept, wrapped as a single line; fewer than two points
            // makes subList throw.
            lines.add(new ArrayList<>(points.subList(0, 2)));
            properties.set(100, lines);
        } else {
            // Every other type gets the given list as it is.
            properties.set(103, points);
        }
    }

    /** The property store is the annotation's only record: the document is told of the change. */
    public void synchronizeToNativeObjectIfAttached() {
        // A detached annotation has no manager, so nothing is reported.
        if (manager != null) {
            manager.onAnnotationUpdated(annotation);
        }
    }

    public void synchronizeToNativeObjectIfAttached(boolean updateBoundingBox, boolean updateAppearance) {
        synchronizeToNativeObjectIfAttached();
    }

    public List<Quadrilateral> getQuadrilaterals() {
        // Null when no quadrilaterals were ever set.
        return properties.get(KEY_QUADS, List.class);
    }

    public void setQuadrilaterals(List<Quadrilateral> quads) {
        // Copied, so later changes to the caller's list don't reach the store.
        properties.set(KEY_QUADS, new ArrayList<>(quads));
    }
}
