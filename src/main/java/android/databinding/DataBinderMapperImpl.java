package android.databinding;

/**
 * The mapper DataBindingUtil loads: the app's mapper, which brings in the module mappers it lists.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lannetix.baseframework.DataBinderMapperImpl());
  }
}
