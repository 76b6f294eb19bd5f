/*
 * MergedDataBinderMapper consults each added mapper; this one starts with the app module's
 * generated mapper.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: this module's mapper and, through it, the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.evbenor.yztq.DataBinderMapperImpl());
    }
}
