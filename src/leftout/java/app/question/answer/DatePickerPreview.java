/*
 * Builds a sample date picker question and renders it through BillingClientManager.datePicker,
 * unless the changed flags and composer allow the whole body to be skipped. The model gets a fixed
 * id, a single paragraph block reading "Choose date", and true as its third argument. Its
 * Function1 callback is a MappingFunction kept in the composer's remembered slot inside a replace
 * group, so later recompositions pass the same callback instance.
 */
package app.question.answer;

import io.intercom.android.sdk.blocks.lib.BlockType;
import io.intercom.android.sdk.blocks.lib.models.Block;
import io.intercom.android.sdk.survey.model.SurveyData;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.flow.MappingFunction;

import app.runtime.ComposerConstants;
import app.runtime.ComposerImpl;
import app.runtime.Composer2;

// Preview content for the date picker question
public final class DatePickerPreview implements Function2 {
    public static final DatePickerPreview INSTANCE = new DatePickerPreview();

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer2 currentComposer = (Composer2) composer;
        ComposerImpl skipComposer;
        // The cast to ComposerImpl and the isSkipping check run only when the low two bits of
        // changed equal 2, for example 2 or 6, because of the short-circuit &&.
        if ((((Number) changed).intValue() & 3) == 2 && (skipComposer = (ComposerImpl) currentComposer).isSkipping()) {
            skipComposer.skipToGroupEnd();
        } else {
            String id = "123";
            List block = CollectionsKt.listOf(
                    new Block.Builder()
                            .withType(BlockType.PARAGRAPH.getSerializedName())
                            .withText("Choose date"));
            SurveyData.Step.Question.DatePickerQuestionModel model = new SurveyData.Step.Question.DatePickerQuestionModel(id, block, true);
            ComposerImpl rememberComposer = (ComposerImpl) currentComposer;
            // The fixed group key lets the composer find the same remembered slot on each
            // recomposition.
            rememberComposer.startReplaceGroup(1421060921);
            Object remembered = rememberComposer.rememberedValue();
            // EMPTY marks a slot that has never been written, so the MappingFunction is created
            // once, on first composition, and then reused.
            if (remembered == ComposerConstants.EMPTY) {
                remembered = new MappingFunction(18);
                rememberComposer.updateRememberedValue(remembered);
            }
            Function1 function = (Function1) remembered;
            // Closes the replace group opened above; the start and end calls must stay paired, or
            // later groups would be misaligned.
            rememberComposer.endGroup(false);
            BillingClientManager.datePicker(null, model, null, function, null, currentComposer, 3072, 21);
        }
        return Unit.INSTANCE;
    }
}
