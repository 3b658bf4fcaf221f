package net.valvarex.quote.chart.layer;

/**
 * Lets an implementation be injected and stored, and read back later.
 */
public interface InjectionListener {

    /**
     * set the interface implementation and save it in this class
     *
     * @param injectionObject the injected implementation
     */
    void setInjectionObject(InjectionObject injectionObject);

    /**
     * @return the {@link InjectionObject} that was set, may be null
     */
    InjectionObject getInjectionObject();
}
