/*
 * Single shared model offering MONTH and YEAR. EMPTY is passed to the base class separately, and
 * each entry carries the string key written here.
 */
package com.galmelia.core.client.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.core.entity.def.DurationType;

public class ModelDurationType extends AbstractModel<DurationType> {

    private static ModelDurationType modelType = new ModelDurationType();

    public static ModelDurationType getInstance() {
        return modelType;
    }

    public ModelDurationType() {
        super(DurationType.EMPTY,
                new ModelType(DurationType.MONTH, "month"),
                new ModelType(DurationType.YEAR, "years"));
    }
}
