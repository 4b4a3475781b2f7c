package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates, as the data binding compiler makes it: it hands every
 * lookup to the app module's mapper (which adds the adapters library's mapper itself).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.renvadex.DataBinderMapperImpl());
  }
}
