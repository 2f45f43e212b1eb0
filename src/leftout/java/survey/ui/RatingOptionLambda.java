/*
 * Selection callback for one numeric rating option: invoking it passes the option's value, turned
 * into a string, to onSelect inside a SearchQueryChanged. The two constructors differ only in
 * argument order and in the mode they set.
 */
package survey.ui;

import io.intercom.android.sdk.survey.model.SurveyData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import state.SearchQueryChanged;

public final class RatingOptionLambda implements Function0 {
    public final int mode;
    public final Function1 onSelect;
    public final SurveyData.Step.Question.NumericRatingQuestionModel.RatingOption.NumericRatingOption option;

    public RatingOptionLambda(SurveyData.Step.Question.NumericRatingQuestionModel.RatingOption.NumericRatingOption numericRatingOption, Function1 function) {
        this.mode = 1;
        this.onSelect = function;
        this.option = numericRatingOption;
    }

    public RatingOptionLambda(Function1 function, SurveyData.Step.Question.NumericRatingQuestionModel.RatingOption.NumericRatingOption numericRatingOption) {
        this.mode = 0;
        this.onSelect = function;
        this.option = numericRatingOption;
    }

    @Override
    public final Object invoke() {
        // Both modes do the same work, so mode only records which constructor was used. For an
        // option whose value is 7, onSelect receives a SearchQueryChanged built from "7".
        switch (this.mode) {
            case 0:
                this.onSelect.invoke(new SearchQueryChanged(String.valueOf(this.option.getValue())));
                return Unit.INSTANCE;
            default:
                String value = String.valueOf(this.option.getValue());
                this.onSelect.invoke(new SearchQueryChanged(value));
                return Unit.INSTANCE;
        }
    }
}
