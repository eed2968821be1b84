/*
 * Single shared model of the four quarters, QUARTER_1 to QUARTER_4, in order and keyed "quarter.1"
 * to "quarter.4". EMPTY is passed to the base class separately.
 */
package com.galmelia.core.client.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.core.entity.model.QuarterType;

public class ModelQuarterType extends AbstractModel<QuarterType> {

    private static ModelQuarterType modelType = new ModelQuarterType();

    public static ModelQuarterType getInstance() {
        return modelType;
    }

    public ModelQuarterType() {
        super(QuarterType.EMPTY,
                new ModelType(QuarterType.QUARTER_1, "quarter.1"),
                new ModelType(QuarterType.QUARTER_2, "quarter.2"),
                new ModelType(QuarterType.QUARTER_3, "quarter.3"),
                new ModelType(QuarterType.QUARTER_4, "quarter.4"));
    }
}
