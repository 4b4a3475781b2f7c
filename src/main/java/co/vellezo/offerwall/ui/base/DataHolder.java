package co.vellezo.offerwall.ui.base;

/**
 * Interface for components that hold arbitrary data.
 */
public interface DataHolder {

    /**
    * Retrieves the stored data.
    *
     */
     Object getData();

    /**
     * Stores data for later access.
     *
    * @param data the object to store
     */
     void setData(Object data);
}
