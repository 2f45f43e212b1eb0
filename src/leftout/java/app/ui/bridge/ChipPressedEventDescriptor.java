/*
 * Holds a static ClassDescriptor for ChipPressedEvent, built once at class load. The class adds
 * nothing to PropertyAccessor and is abstract, so the descriptor field is its whole content. The
 * single MultiTaskHelper pairs RecordAnnotation with the map from t0_2.d().
 */
package app.ui.bridge;

import expo.modules.ui.ChipPressedEvent;

import app.pipeline.MultiTaskHelper;
import app.records.RecordAnnotation;
import descriptor.Annotations;
import descriptor.ClassDescriptor;
import descriptor.PropertyAccessor;
import descriptor.PropertyDescriptor;

public abstract class ChipPressedEventDescriptor implements PropertyAccessor {
    // Type description of ChipPressedEvent: one annotation, no properties
    public static final ClassDescriptor descriptor = new ClassDescriptor(
        ChipPressedEvent.class,
        new MultiTaskHelper[]{new MultiTaskHelper(RecordAnnotation.class, kotlin.collections.t0_2.d())},
        new PropertyDescriptor[0],
        Annotations.defaults);
}
