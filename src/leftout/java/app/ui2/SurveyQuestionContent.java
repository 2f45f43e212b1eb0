/*
 * One lambda class serves two composable calls, chosen by mode. Mode 0 forwards a date picker's
 * state to DatePickerContent.content, and mode 1 forwards a long-text survey question to
 * LongTextQuestion.content. The generic fields are shared between modes, so each holds a different
 * type depending on which constructor ran. invoke casts them back only for the active mode.
 */
package app.ui2;

import io.intercom.android.sdk.survey.model.SurveyData;

import focus.FocusHandle;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import pickers.CalendarSource;
import questions.LongTextQuestion;
import runtime.ComposeUpdates;
import runtime.ComposerHandle;
import app.survey.core.SurveyUiColors;
import surveystyle.SurveyUiStyle;
import surveyui.SurveyUiModifiers;
import ui.UiModifier;

public final class SurveyQuestionContent implements Function2 {
    public final int mode;
    public final Object target;
    public final Object model;
    public final Object range;
    public final Function1 onChange;
    public final Object colors;
    public final Object style;
    public final Object handler;
    public final Object content;

    public SurveyQuestionContent(UiModifier modifier, SurveyData.Step.Question.LongTextQuestionModel model, SurveyUiModifiers state, Function1 callback,
                                  SurveyUiColors colors, SurveyUiStyle style, Function1 onSkip, Function2 content, int flags) {
        // Mode 1 is the long-text question: target holds the modifier, range the
        // SurveyUiModifiers, colors and style the survey styling, handler the onSkip callback and
        // content the content lambda.
        this.mode = 1;
        this.target = modifier;
        this.model = model;
        this.range = state;
        this.onChange = callback;
        this.colors = colors;
        this.style = style;
        this.handler = onSkip;
        this.content = content;
    }

    public SurveyQuestionContent(Long selectedDateMillis, Function1 onYearChange, CalendarSource calendar,
                                     IntRange yearRange, DateFormat formatter, DateSelection selection,
                                     PickerColors pickerColors, FocusHandle focusHandle, int flags) {
        // Mode 0 is the date picker: target holds the selected date in milliseconds, model the
        // calendar, range the year range, colors the formatter, style the selection, handler the
        // picker colors and content the focus handle.
        this.mode = 0;
        this.target = selectedDateMillis;
        this.onChange = onYearChange;
        this.model = calendar;
        this.range = yearRange;
        this.colors = formatter;
        this.style = selection;
        this.handler = pickerColors;
        this.content = focusHandle;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any mode other than 0 goes to the long-text branch. Only the two constructors assign
        // mode, so it is always 0 or 1.
        switch (this.mode) {
            case 0:
                {
                    Long selectedDateMillis = (Long) this.target;
                    CalendarSource calendar = (CalendarSource) this.model;
                    IntRange yearRange = (IntRange) this.range;
                    DateFormat formatter = (DateFormat) this.colors;
                    DateSelection selection = (DateSelection) this.style;
                    PickerColors pickerColors = (PickerColors) this.handler;
                    FocusHandle focusHandle = (FocusHandle) this.content;
                    ComposerHandle composer = (ComposerHandle) obj;
                    ((Integer) obj2).getClass();
                    // The getClass call just before this only checks that the boxed argument is
                    // non-null. The flags handed on come from a fixed constant through
                    // updateChangedFlags, not from the incoming value.
                    int flags = ComposeUpdates.updateChangedFlags(1);
                    DatePickerContent.content(selectedDateMillis, this.onChange, calendar, yearRange, formatter, selection, pickerColors, focusHandle, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    UiModifier modifier = (UiModifier) this.target;
                    SurveyData.Step.Question.LongTextQuestionModel model = (SurveyData.Step.Question.LongTextQuestionModel) this.model;
                    SurveyUiModifiers state = (SurveyUiModifiers) this.range;
                    SurveyUiColors colors = (SurveyUiColors) this.colors;
                    SurveyUiStyle style = (SurveyUiStyle) this.style;
                    Function1 onSkip = (Function1) this.handler;
                    Function2 content = (Function2) this.content;
                    ComposerHandle composer2 = (ComposerHandle) obj;
                    ((Integer) obj2).getClass();
                    // The long-text branch handles flags the same way, with its own constant.
                    int flags = ComposeUpdates.updateChangedFlags(12582913);
                    LongTextQuestion.content(modifier, model, state, this.onChange, colors, style, onSkip, content, composer2, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
