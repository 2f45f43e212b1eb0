/*
 * Holds a static ClassDescriptor for InnerTextFieldProps. It lists one MultiTaskHelper for
 * ComposeHost, no property descriptors and default annotations. The class is abstract and exists
 * only to expose this constant.
 */
package app.textfield.colors;

import expo.modules.ui.textfield.InnerTextFieldProps;

import kotlin.collections.t0_2;

import app.actions.ComposeHost;
import app.pipeline.MultiTaskHelper;
import descriptor.Annotations;
import descriptor.ClassDescriptor;
import descriptor.PropertyAccessor;
import descriptor.PropertyDescriptor;

public abstract class InnerTextFieldDescriptor implements PropertyAccessor {
    public static final ClassDescriptor DESCRIPTOR = new ClassDescriptor(
        InnerTextFieldProps.class,
        new MultiTaskHelper[]{new MultiTaskHelper(ComposeHost.class, t0_2.d())},
        new PropertyDescriptor[0],
        Annotations.DEFAULT
    );
}
