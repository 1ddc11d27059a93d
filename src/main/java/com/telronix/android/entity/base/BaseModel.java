/*
 * Base for models that carry modified, created and refreshed DateModel values, each created
 * eagerly so it is never null on a new instance.
 */
package com.telronix.android.entity.base;

import com.telronix.android.model.DateModel;
import com.google.gson.annotations.Expose;

public class BaseModel {
    @Expose
    public DateModel modified = new DateModel();

    @Expose
    public DateModel created = new DateModel();

    @Expose
    public DateModel refreshed =  new DateModel();
}
