/*
 * Exposes the WorkflowMetadata serializer singleton as a raw KSerializer; every call returns the
 * same INSTANCE.
 */
package data.serializers;

import com.revenuecat.purchases.common.caching.WorkflowMetadata$$serializer;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class WorkflowMetadataSerializers {
    @NotNull
    public final KSerializer serializer() {
        return WorkflowMetadata$$serializer.INSTANCE;
    }
}
