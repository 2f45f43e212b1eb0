/*
 * Holds the arguments for one of six composables used by surveys, media, lists and message blocks,
 * and replays the chosen call when invoked with a composer. Four constructors write to the same
 * five untyped slots in different orders. Two of them fix the kind (0 and 3), and two take kind as
 * their last argument. invoke first copies every slot into a local and computes the adjusted
 * change flags once, then casts the locals by kind. A kind paired with slots of the wrong types
 * ends in a ClassCastException.
 */
package app.conversation;

import android.os.Parcelable;

import app.blocks.ActionPartRenderer;
import app.blocks.BlockRenderState;
import conversation.state.InputTypeState;
import app.coroutine.MediaUtils;
import functions.ComposableFunction3;
import graphics.PainterModifier;
import input.ItemRow;
import io.intercom.android.sdk.blocks.lib.models.Block;
import io.intercom.android.sdk.survey.model.SurveyData;
import lists.ListRowKt;
import media.MediaCard;
import metadata.MediaMetadata;
import providers.ItemProvider;
import questions.DatePickerQuestion;
import runtime.Composer2;
import runtime.ComposerKt;
import sources.MediaSource;
import survey.QuestionStyle;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ui.compose2.Modifier3;

public final class SurveyLambda implements Function2 {
    public final int kind;
    /**
     * The five Object slots hold different types per kind: for kind 3, callback is an ArrayList
     * and argument a Long, while for kind 1, callback is a Function1 and argument a Function2.
     */
    public final Object payload;
    public final Object extra;
    public final Object modifier;
    public final Object callback;
    public final Object argument;
    public final int changedFlags;
    public final int defaultFlags;

    public SurveyLambda(String str, Modifier3 modifier3, String str2, Integer num, Function2 function2, int i2, int i3) {
        this.kind = 0;
        this.payload = str;
        this.modifier = modifier3;
        this.extra = str2;
        this.callback = num;
        this.argument = function2;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    /**
     * kind comes from the last argument, and this constructor puts the Parcelable in payload and
     * the provider in callback; those types must match the casts made by the branch for that kind.
     */
    public SurveyLambda(Parcelable parcelable, Object obj, Object obj2, ItemProvider itemProvider, Object obj3, int i2, int i3, int i4) {
        this.kind = i4;
        this.payload = parcelable;
        this.extra = obj;
        this.modifier = obj2;
        this.callback = itemProvider;
        this.argument = obj3;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    /**
     * Same slot layout as the previous constructor, except that the Modifier3 goes to modifier and
     * a Function1 to callback.
     */
    public SurveyLambda(Modifier3 modifier3, Object obj, Object obj2, Function1 function1, Object obj3, int i2, int i3, int i4) {
        this.kind = i4;
        this.modifier = modifier3;
        this.payload = obj;
        this.extra = obj2;
        this.callback = function1;
        this.argument = obj3;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    /**
     * Always kind 3; the list goes into callback so that invoke hands it to renderListRow as the
     * first argument.
     */
    public SurveyLambda(ArrayList arrayList, String str, Modifier3 modifier3, String str2, Long l, int i2, int i3) {
        this.kind = 3;
        this.callback = arrayList;
        this.payload = str;
        this.modifier = modifier3;
        this.extra = str2;
        this.argument = l;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Function1 function1;
        Object obj3 = obj;
        int i2 = this.kind;
        // Computed once before the switch and used by every branch; for example, a stored
        // changedFlags of 8 becomes 9 before updateChangedFlags runs.
        int updateChangedFlags = ComposerKt.updateChangedFlags(this.changedFlags | 1);
        int i3 = this.defaultFlags;
        Object obj4 = this.callback;
        Object obj5 = this.extra;
        Object obj6 = this.payload;
        Object obj7 = this.modifier;
        switch (i2) {
            case 0:
                Composer2 composer2 = (Composer2) obj3;
                ((Integer) obj2).getClass();
                MediaUtils.renderContent((String) obj6, (Modifier3) obj7, (String) obj5, (Integer) obj4, (Function2) this.argument, composer2, updateChangedFlags, i3);
                return Unit.INSTANCE;
            case 1:
                Composer2 composer3 = (Composer2) obj3;
                ((Integer) obj2).getClass();
                DatePickerQuestion.renderDatePickerQuestion((Modifier3) obj7, (SurveyData.Step.Question.DatePickerQuestionModel) obj6, (QuestionStyle) obj5, (Function1) obj4, (Function2) this.argument, composer3, updateChangedFlags, i3);
                return Unit.INSTANCE;
            case 2:
                Composer2 composer4 = (Composer2) obj3;
                ((Integer) obj2).getClass();
                // Kind 2 passes payload as a Function1 and extra as a Function0, both callbacks,
                // with the InputTypeState last.
                ItemRow.renderItemRow((Modifier3) obj7, (Function1) obj6, (Function0) obj5, (Function1) obj4, (InputTypeState) this.argument, composer4, updateChangedFlags, i3);
                return Unit.INSTANCE;
            case 3:
                ArrayList arrayList = (ArrayList) obj4;
                Composer2 composer5 = (Composer2) obj3;
                ((Integer) obj2).getClass();
                ListRowKt.renderListRow(arrayList, (String) obj6, (Modifier3) obj7, (String) obj5, (Long) this.argument, composer5, updateChangedFlags, i3);
                return Unit.INSTANCE;
            case 4:
                Composer2 composer6 = (Composer2) obj3;
                ((Integer) obj2).getClass();
                // Kind 4 reads payload as a MediaSource and extra as its MediaMetadata, with the
                // modifier placed third.
                MediaCard.renderMedia((MediaSource) obj6, (MediaMetadata) obj5, (Modifier3) obj7, (Function0) obj4, (ComposableFunction3) this.argument, composer6, updateChangedFlags, i3);
                return Unit.INSTANCE;
            // Kind 5 and any other unlisted value end here, where the modifier slot is read as a
            // Function0 rather than a Modifier3.
            default:
                Composer2 composer7 = (Composer2) obj;
                ((Integer) obj2).getClass();
                Object obj8 = this.argument;
                Function0 function0 = (Function0) obj7;
                Object obj9 = obj4;
                function1 = (Function1) obj9;
                ActionPartRenderer.renderActionPart((Block) obj6, (BlockRenderState) obj5, function0, function1, (PainterModifier) obj8, composer7, updateChangedFlags, i3);
                return Unit.INSTANCE;
        }
    }
}
