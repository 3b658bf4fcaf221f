package net.valvarex.quote.chart.view;

import net.valvarex.quote.chart.layer.BaseViewContainer;

/**
 * A layer drawn on top of another chart layer (the bound container), whose geometry and data
 * window it reads.
 */
public abstract class AbsBindContainer extends BaseViewContainer implements BindContainer {

    /**
     * The layer this one draws on; null until setViewContainer is called.
     */
    protected BaseViewContainer container;

    @Override
    public void setViewContainer(BaseViewContainer viewContainer) {
        this.container = viewContainer;
    }

    public BaseViewContainer getViewContainer() {
        return container;
    }

    /**
     * The bound layer's data size, since this layer has no data of its own.
     */
    @Override
    public int getDataSize() {
        // Returns 0 while no layer is bound, so code that walks the data window sees an empty
        // range instead of reaching a null container.
        return container == null ? 0 : container.getDataSize();
    }
}
