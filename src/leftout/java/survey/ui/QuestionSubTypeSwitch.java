/*
 * Lookup table from QuestionSubType ordinals to the case numbers 1 to 5, used for switch
 * statements over that enum.
 */
package survey.ui;

import io.intercom.android.sdk.survey.model.SurveyData;

public abstract class QuestionSubTypeSwitch {
    public static final int[] $SwitchMap$io$intercom$android$sdk$survey$model$SurveyData$Step$Question$QuestionData$QuestionSubType;

    static {
        // The table is sized by the enum's constant count at run time, and any constant not set
        // below keeps 0. Each store is wrapped in a catch of NoSuchFieldError, so a constant
        // missing from the enum at run time leaves its slot at 0 instead of failing class
        // initialization.
        int[] mapping = new int[SurveyData.Step.Question.QuestionData.QuestionSubType.values().length];
        try {
            mapping[SurveyData.Step.Question.QuestionData.QuestionSubType.NPS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[SurveyData.Step.Question.QuestionData.QuestionSubType.UNSUPPORTED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[SurveyData.Step.Question.QuestionData.QuestionSubType.NUMERIC.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[SurveyData.Step.Question.QuestionData.QuestionSubType.STARS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[SurveyData.Step.Question.QuestionData.QuestionSubType.EMOJI.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$io$intercom$android$sdk$survey$model$SurveyData$Step$Question$QuestionData$QuestionSubType = mapping;
    }
}
