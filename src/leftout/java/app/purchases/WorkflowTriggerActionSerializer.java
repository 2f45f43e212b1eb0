/*
 * Builds the single serializer for workflow trigger actions, which picks the concrete type from a
 * discriminator string. The static block maps the names "step" and "branch" to their type entries.
 * It then passes that map, a serial name and a factory function to the base class.
 */
package app.purchases;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.t0_2;
import kotlin.jvm.functions.Function1;

import app.serialization.DiscriminatorSerializer;

public final class WorkflowTriggerActionSerializer extends DiscriminatorSerializer {
    public static final WorkflowTriggerActionSerializer INSTANCE;

    static {
        // The array length must equal the number of pairs, so adding a type needs both a larger
        // array and a new entry.
        Pair[] pairs = new Pair[2];
        WorkflowTriggerActionTypes step = WorkflowTriggerActionTypes.STEP;
        pairs[0] = new Pair<>("step", step);
        WorkflowTriggerActionTypes branch = WorkflowTriggerActionTypes.BRANCH;
        pairs[1] = new Pair<>("branch", branch);

        WorkflowTriggerActionSerializer serializer = new WorkflowTriggerActionSerializer(
            "WorkflowTriggerAction",
            t0_2.g(pairs),
            DownloadController.factory
        );
        INSTANCE = serializer;
    }

    public WorkflowTriggerActionSerializer(
        String serialName,
        Map subclasses,
        Function1 builder
    ) {
        super(serialName, subclasses, builder);
    }
}
