/*
 * Creates the database helper when the my-surveys screen is built.
 */
package com.valtevel.woworker.ui.survey.my_surveys;

class MySurveysInitializer {
    public MySurveysInitializer(MySurveysView view) {
        new SurveyCacheInitializer(view.getContext());
    }
}
