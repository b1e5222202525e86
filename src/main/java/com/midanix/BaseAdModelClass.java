/*
 * Content subclasses this, and a fresh item keeps modelId 0, which AdsTest shows gives a normal
 * row.
 */
package com.midanix;

import java.io.Serializable;

/**
 * A list element; model id 1 marks it as an ad row.
 */
public class BaseAdModelClass implements Serializable {
    private int modelId;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
