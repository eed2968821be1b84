/*
 * Single shared period-mode model. It offers a personalized date, yearly, monthly-in-year and
 * quarterly-in-year modes in that order, each with a string key. EMPTY is passed to the base class
 * separately.
 */
package com.galmelia.core.client.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.core.entity.model.ModePeriodType;

public class ModelModePeriodType extends AbstractModel<ModePeriodType> {

    private static ModelModePeriodType modelType = new ModelModePeriodType();

    public static ModelModePeriodType getInstance() {
        return modelType;
    }

    public ModelModePeriodType() {
        super(ModePeriodType.EMPTY,
                new ModelType(ModePeriodType.DATE_PERSONALIZED, "date.personalized"),
                new ModelType(ModePeriodType.YEARLY, "yearly"),
                new ModelType(ModePeriodType.MONTHLY_YEAR, "monthly.year"),
                new ModelType(ModePeriodType.QUARTERLY_YEAR, "quarterly.year"));
    }
}
