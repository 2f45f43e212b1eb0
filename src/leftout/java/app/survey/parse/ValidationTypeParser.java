/*
 * Maps a raw validation name to a survey ValidationType, falling back to TEXT.
 */
package app.survey.parse;

import io.intercom.android.sdk.survey.model.SurveyData;

public abstract class ValidationTypeParser {

    public static SurveyData.Step.Question.QuestionValidation.ValidationType parseValidationType(String raw) {
        // Matching is exact and case-sensitive, so "Email" or "number" yield TEXT. A null raw
        // throws NullPointerException.
        switch (raw) {
            case "email":
                return SurveyData.Step.Question.QuestionValidation.ValidationType.EMAIL;
            case "integer":
                return SurveyData.Step.Question.QuestionValidation.ValidationType.INTEGER;
            case "float":
                return SurveyData.Step.Question.QuestionValidation.ValidationType.FLOAT;
            default:
                return SurveyData.Step.Question.QuestionValidation.ValidationType.TEXT;
        }
    }
}
