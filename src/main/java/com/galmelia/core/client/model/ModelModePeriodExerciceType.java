/*
 * Single shared period-mode model. It lists the same four entries as ModelModePeriodType, in the
 * same order, then adds EXERCICE under "by.exercice". EMPTY is handed to the base class
 * separately.
 */
package com.galmelia.core.client.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.core.entity.model.ModePeriodType;

public class ModelModePeriodExerciceType extends AbstractModel<ModePeriodType> {

    private static ModelModePeriodExerciceType modelType = new ModelModePeriodExerciceType();

    public static ModelModePeriodExerciceType getInstance() {
        return modelType;
    }

    public ModelModePeriodExerciceType() {
        super(ModePeriodType.EMPTY,
                new ModelType(ModePeriodType.DATE_PERSONALIZED, "date.personalized"),
                new ModelType(ModePeriodType.YEARLY, "yearly"),
                new ModelType(ModePeriodType.MONTHLY_YEAR, "monthly.year"),
                new ModelType(ModePeriodType.QUARTERLY_YEAR, "quarterly.year"),
                new ModelType(ModePeriodType.EXERCICE, "by.exercice"));
    }
}
