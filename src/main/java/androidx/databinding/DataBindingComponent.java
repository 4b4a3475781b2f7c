package androidx.databinding;

/**
 * The app's binding component, as the data binding compiler makes it: the layouts of this app use
 * only static binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
