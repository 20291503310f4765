package androidx.databinding;

/**
 * App-level mapper a data-binding build generates: merges this module's mapper (and, through its
 * collectDependencies, the library mappers) so DataBindingUtil can resolve every layout id.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, so it can only be created from inside androidx.databinding.
   */
  DataBinderMapperImpl() {
    // This module's mapper is the only one added here, so its collectDependencies must list every
    // library mapper.
    addMapper(new com.valrinix.xmd.DataBinderMapperImpl());
  }
}
